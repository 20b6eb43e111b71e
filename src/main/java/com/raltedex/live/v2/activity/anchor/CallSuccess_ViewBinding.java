/*
 * Wires `CallSuccess`'s view fields and click handlers to an inflated layout. The constructor
 * finds each required view under `source` and assigns it to the matching package-private field on
 * `target`. It also attaches debounced click listeners: the return button calls `close` and the
 * entrance button calls `onClose`. `unbind` nulls every field and removes both listeners, and it
 * may run only once.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class CallSuccess_ViewBinding implements Unbinder {
  private CallSuccess target;

  private View btnCallReturnView;

  private View btnCallEntranceView;

  @UiThread
  public CallSuccess_ViewBinding(CallSuccess target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` fails with an error naming this field and method if the layout has no
    // such id. `castView` then checks that the view is an `ImageView`.
    view = Utils.findRequiredView(source, R.id.btn_call_return, "field 'btn_call_return' and method 'close'");
    target.btn_call_return = Utils.castView(view, R.id.btn_call_return, "field 'btn_call_return'", ImageView.class);
    // The button view is kept here so `unbind` can remove its listener later.
    btnCallReturnView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to `close`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    target.ic_menu_v = Utils.findRequiredViewAsType(source, R.id.ic_menu_v, "field 'ic_menu_v'", ImageView.class);
    target.ic_me_portrait = Utils.findRequiredViewAsType(source, R.id.ic_me_portrait, "field 'ic_me_portrait'", ImageView.class);
    // The layout id `icon_anchor_attestation` fills the field `demand_ic_anchor_attest`; the names
    // differ, so match them by id.
    target.demand_ic_anchor_attest = Utils.findRequiredViewAsType(source, R.id.icon_anchor_attestation, "field 'demand_ic_anchor_attest'", ImageView.class);
    target.ic_achor_level_1 = Utils.findRequiredViewAsType(source, R.id.ic_achor_level_1, "field 'ic_achor_level_1'", TextView.class);
    target.ic_menu_man_big = Utils.findRequiredViewAsType(source, R.id.ic_menu_man_big, "field 'ic_menu_man_big'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_call_entrance, "field 'btn_call_entrance' and method 'onClose'");
    target.btn_call_entrance = Utils.castView(view, R.id.btn_call_entrance, "field 'btn_call_entrance'", TextView.class);
    btnCallEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallSuccess target = this.target;
    // A second call throws, because `target` is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_call_return = null;
    target.ic_menu_v = null;
    target.ic_me_portrait = null;
    target.demand_ic_anchor_attest = null;
    target.ic_achor_level_1 = null;
    target.ic_menu_man_big = null;
    target.tv_nickname = null;
    target.btn_call_entrance = null;

    // Removing the listeners drops the last references from the views back to `target`.
    btnCallReturnView.setOnClickListener(null);
    btnCallReturnView = null;
    btnCallEntranceView.setOnClickListener(null);
    btnCallEntranceView = null;
  }
}

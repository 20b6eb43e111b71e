/*
 * Connects an AnchorComing card to its inflated layout: it looks up each required view by id,
 * casts and stores it on the target, and wires debouncing click listeners from the return view to
 * close and from the entrance view to onEnterLiveRoom. unbind clears the fields and both listeners
 * and may be called once.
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

public class AnchorComing_ViewBinding implements Unbinder {
  private AnchorComing target;

  private View clickViewCallReturn;

  /**
   * Kept only so unbind can remove the entrance listener.
   */
  private View clickViewCallEntrance;

  @UiThread
  public AnchorComing_ViewBinding(final AnchorComing target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_call_return, "field 'btn_call_return' and method 'close'");
    target.btn_call_return = Utils.castView(view, R.id.btn_call_return, "field 'btn_call_return'", ImageView.class);
    clickViewCallReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    target.ic_menu_v = Utils.findRequiredViewAsType(source, R.id.ic_menu_v, "field 'ic_menu_v'", ImageView.class);
    target.ic_me_portrait = Utils.findRequiredViewAsType(source, R.id.ic_me_portrait, "field 'ic_me_portrait'", ImageView.class);
    target.icon_anchor_attestation = Utils.findRequiredViewAsType(source, R.id.icon_anchor_attestation, "field 'icon_anchor_attestation'", ImageView.class);
    target.ic_achor_level_1 = Utils.findRequiredViewAsType(source, R.id.ic_achor_level_1, "field 'ic_achor_level_1'", TextView.class);
    target.ic_menu_man_big = Utils.findRequiredViewAsType(source, R.id.ic_menu_man_big, "field 'ic_menu_man_big'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_call_entrance, "field 'btn_call_entrance' and method 'onEnterLiveRoom'");
    // The entrance view is bound as a TextView to match the field on AnchorComing; castView
    // reports an error if the layout declares another type for this id.
    target.btn_call_entrance = Utils.castView(view, R.id.btn_call_entrance, "field 'btn_call_entrance'", TextView.class);
    clickViewCallEntrance = view;
    // Debounced, so a fast double tap does not start LiveWatchActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterLiveRoom(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorComing target = this.target;
    // The target reference doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_call_return = null;
    target.ic_menu_v = null;
    target.ic_me_portrait = null;
    target.icon_anchor_attestation = null;
    target.ic_achor_level_1 = null;
    target.ic_menu_man_big = null;
    target.btn_call_entrance = null;
    target.tv_nickname = null;

    // Detaching the listeners stops later taps from reaching the unbound card.
    clickViewCallReturn.setOnClickListener(null);
    clickViewCallReturn = null;
    clickViewCallEntrance.setOnClickListener(null);
    clickViewCallEntrance = null;
  }
}

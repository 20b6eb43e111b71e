/*
 * Binds an AnchorNotCome instance to its inflated layout. The constructor finds each required
 * view, casts it into the target's fields, and attaches debounced click listeners that send the
 * two buttons to target.close and target.onClose. It also keeps both button views, so that unbind
 * can later clear their listeners. unbind may only be called once; afterwards the target's view
 * fields are null and this binding holds no references.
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

public class AnchorNotCome_ViewBinding implements Unbinder {
  private AnchorNotCome target;

  /**
   * Kept only so that unbind can detach the return button's click listener; the target's own field
   * is cleared separately.
   */
  private View btnCallReturnView;

  private View btnCallEntranceView;

  @UiThread
  public AnchorNotCome_ViewBinding(final AnchorNotCome target, View view) {
    this.target = target;

    // findRequiredView throws an exception that quotes this description if the id is missing, so a
    // layout without this button cannot be bound; the raw View is kept so its listener can be set
    // here and cleared in unbind.
    View view1 = Utils.findRequiredView(view, R.id.btn_call_return, "field 'btn_call_return' and method 'close'");
    target.btn_call_return = Utils.castView(view1, R.id.btn_call_return, "field 'btn_call_return'", ImageView.class);
    this.btnCallReturnView = view1;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first has been
    // handled, so a quick double tap calls close only once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close(clickedView);
      }
    });
    target.ic_menu_v = Utils.findRequiredViewAsType(view, R.id.ic_menu_v, "field 'ic_menu_v'", ImageView.class);
    target.ic_me_portrait = Utils.findRequiredViewAsType(view, R.id.ic_me_portrait, "field 'ic_me_portrait'", ImageView.class);
    // Here the resource id and the field name differ, so a search by the field name will not find
    // this id.
    target.demand_ic_anchor_attest = Utils.findRequiredViewAsType(view, R.id.icon_anchor_attestation, "field 'demand_ic_anchor_attest'", ImageView.class);
    target.ic_achor_level_1 = Utils.findRequiredViewAsType(view, R.id.ic_achor_level_1, "field 'ic_achor_level_1'", TextView.class);
    target.ic_menu_man_big = Utils.findRequiredViewAsType(view, R.id.ic_menu_man_big, "field 'ic_menu_man_big'", ImageView.class);
    View view2 = Utils.findRequiredView(view, R.id.btn_call_entrance, "field 'btn_call_entrance' and method 'onClose'");
    target.btn_call_entrance = Utils.castView(view2, R.id.btn_call_entrance, "field 'btn_call_entrance'", TextView.class);
    this.btnCallEntranceView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClose(clickedView);
      }
    });
    target.tv_tips_0 = Utils.findRequiredViewAsType(view, R.id.tv_tips_0, "field 'tv_tips_0'", TextView.class);
    target.tv_tips_1 = Utils.findRequiredViewAsType(view, R.id.tv_tips_1, "field 'tv_tips_1'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(view, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorNotCome target = this.target;
    // A second call finds target already null and throws, so unbind cannot be repeated safely.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_call_return = null;
    target.ic_menu_v = null;
    target.ic_me_portrait = null;
    target.demand_ic_anchor_attest = null;
    target.ic_achor_level_1 = null;
    target.ic_menu_man_big = null;
    target.btn_call_entrance = null;
    target.tv_tips_0 = null;
    target.tv_tips_1 = null;
    target.tv_nickname = null;

    // Listeners are removed before the references are dropped, so the button views no longer hold
    // callbacks into the target.
    this.btnCallReturnView.setOnClickListener(null);
    this.btnCallReturnView = null;
    this.btnCallEntranceView.setOnClickListener(null);
    this.btnCallEntranceView = null;
  }
}

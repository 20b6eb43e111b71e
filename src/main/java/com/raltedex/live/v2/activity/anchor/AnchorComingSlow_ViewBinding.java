/*
 * Connects an AnchorComingSlow card to its inflated layout. The constructor finds each required
 * view in source by id, casts it to the field type and stores it on the target; the return, await
 * and group-call views also get click listeners that forward to close, onWait and onCallGroup.
 * Those three clickable views are kept so unbind can detach their listeners after clearing every
 * field, and unbind may run once only.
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

public class AnchorComingSlow_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, which is how a second unbind call is detected.
   */
  private AnchorComingSlow target;

  private View clickViewCallReturn;

  private View clickViewCallAwait;

  private View clickViewCallGroup;

  @UiThread
  public AnchorComingSlow_ViewBinding(final AnchorComingSlow target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btn_call_return, "field 'btn_call_return' and method 'close'");
    target.btn_call_return = Utils.castView(view, R.id.btn_call_return, "field 'btn_call_return'", ImageView.class);
    clickViewCallReturn = view;
    // Taps arriving before the debouncing listener re-enables itself are dropped, so quick repeats
    // do not call close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.ic_menu_v = Utils.findRequiredViewAsType(source, R.id.ic_menu_v, "field 'ic_menu_v'", ImageView.class);
    target.ic_me_portrait = Utils.findRequiredViewAsType(source, R.id.ic_me_portrait, "field 'ic_me_portrait'", ImageView.class);
    target.demand_ic_anchor_attest = Utils.findRequiredViewAsType(source, R.id.demand_ic_anchor_attest, "field 'demand_ic_anchor_attest'", ImageView.class);
    target.ic_achor_level_1 = Utils.findRequiredViewAsType(source, R.id.ic_achor_level_1, "field 'ic_achor_level_1'", TextView.class);
    target.ic_menu_man_big = Utils.findRequiredViewAsType(source, R.id.ic_menu_man_big, "field 'ic_menu_man_big'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_call_await, "field 'btn_call_await' and method 'onWait'");
    target.btn_call_await = Utils.castView(view, R.id.btn_call_await, "field 'btn_call_await'", ImageView.class);
    clickViewCallAwait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWait(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_group_1, "field 'btn_call_group_1' and method 'onCallGroup'");
    target.btn_call_group_1 = Utils.castView(view, R.id.btn_call_group_1, "field 'btn_call_group_1'", ImageView.class);
    clickViewCallGroup = view;
    // onCallGroup issues a network request, so the debouncing also keeps a double tap from sending
    // groupCall twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallGroup(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorComingSlow target = this.target;
    // A second unbind throws IllegalStateException instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_call_return = null;
    target.ic_menu_v = null;
    target.ic_me_portrait = null;
    target.demand_ic_anchor_attest = null;
    target.ic_achor_level_1 = null;
    target.ic_menu_man_big = null;
    target.btn_call_await = null;
    target.btn_call_group_1 = null;
    target.tv_nickname = null;

    // Removing the listeners stops later taps on these views from reaching the unbound card.
    clickViewCallReturn.setOnClickListener(null);
    clickViewCallReturn = null;
    clickViewCallAwait.setOnClickListener(null);
    clickViewCallAwait = null;
    clickViewCallGroup.setOnClickListener(null);
    clickViewCallGroup = null;
  }
}

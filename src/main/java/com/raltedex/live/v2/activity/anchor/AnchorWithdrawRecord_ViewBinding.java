/*
 * Binds the one RecyclerView field of AnchorWithdrawRecord to the view with the matching id and
 * clears it in unbind. A second unbind throws, because the first one nulls the target reference.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class AnchorWithdrawRecord_ViewBinding implements Unbinder {
  private AnchorWithdrawRecord target;

  @UiThread
  public AnchorWithdrawRecord_ViewBinding(AnchorWithdrawRecord target, View view) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView, so the inflated layout must
    // contain it.
    target.withdrawRejcordRcv = Utils.findRequiredViewAsType(view, R.id.withdraw_rejcord_rcv, "field 'withdrawRejcordRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorWithdrawRecord target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawRejcordRcv = null;
  }
}

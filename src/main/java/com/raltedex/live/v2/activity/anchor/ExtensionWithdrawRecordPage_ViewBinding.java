/*
 * Binds the RecyclerView field of an ExtensionWithdrawRecordPage from its inflated layout, and
 * clears that field again on unbind.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class ExtensionWithdrawRecordPage_ViewBinding implements Unbinder {
  private ExtensionWithdrawRecordPage target;

  @UiThread
  public ExtensionWithdrawRecordPage_ViewBinding(ExtensionWithdrawRecordPage target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or is not a RecyclerView, and the quoted
    // text names the field in that error.
    target.withdrawRejcordRcv = Utils.findRequiredViewAsType(source, R.id.withdraw_rejcord_rcv, "field 'withdrawRejcordRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtensionWithdrawRecordPage target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawRejcordRcv = null;
  }
}

/*
 * Binds MyWithdrawRecord's title and RecyclerView fields and sends clicks on the top bar's back
 * view to onViewClicked. unbind clears both fields and removes that listener.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class MyWithdrawRecord_ViewBinding implements Unbinder {
  private MyWithdrawRecord target;

  private View view2131297444;

  @UiThread
  public MyWithdrawRecord_ViewBinding(final MyWithdrawRecord target, View source) {
    this.target = target;

    View view;
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    target.withdrawRecordRcv = Utils.findRequiredViewAsType(source, R.id.withdraw_record_rcv, "field 'withdrawRecordRcv'", RecyclerView.class);
    // The back view is bound for its click alone, so no field is set and it is kept only so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.top_bar_back, "method 'onViewClicked'");
    view2131297444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWithdrawRecord target = this.target;
    // A second unbind finds target null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarTitle = null;
    target.withdrawRecordRcv = null;

    view2131297444.setOnClickListener(null);
    view2131297444 = null;
  }
}

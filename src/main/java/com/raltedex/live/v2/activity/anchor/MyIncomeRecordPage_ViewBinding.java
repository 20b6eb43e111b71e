/*
 * Connects a MyIncomeRecordPage to its layout. The constructor fills the title and list fields
 * from source, and sends debounced taps on the back view to the target's onViewClicked(). unbind,
 * called once, clears both fields and detaches the listener; calling it again throws.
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

public class MyIncomeRecordPage_ViewBinding implements Unbinder {
  private MyIncomeRecordPage target;

  /**
   * The back view has no target field, so this reference is the only way unbind can reach it to
   * remove its listener.
   */
  private View view2131297444;

  @UiThread
  public MyIncomeRecordPage_ViewBinding(final MyIncomeRecordPage target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class.
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    target.incomeRecordRcv = Utils.findRequiredViewAsType(source, R.id.income_record_rcv, "field 'incomeRecordRcv'", RecyclerView.class);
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
    MyIncomeRecordPage target = this.target;
    // Rejects a second unbind, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarTitle = null;
    target.incomeRecordRcv = null;

    view2131297444.setOnClickListener(null);
    view2131297444 = null;
  }
}

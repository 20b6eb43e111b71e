/*
 * Butter Knife binding for WithdrawFragment: the constructor fills five view fields and routes
 * clicks from submit, top-bar menu and top-bar back to onClick, and unbind reverses this. Views
 * that are both a field and a click target are looked up once, cast to TextView for the field, and
 * kept as a plain View for later listener removal. top_bar_back is click-only and gets no field.
 */
package com.raltedex.live.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class WithdrawFragment_ViewBinding implements Unbinder {
  private WithdrawFragment target;

  private View withdrawSubmitView;
  private View topBarMenuView;
  private View topBarBackView;

  @UiThread
  public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
    this.target = target;

    target.withdrawTotal = Utils.findRequiredViewAsType(source, R.id.withdraw_total, "field 'withdrawTotal'", TextView.class);
    target.withdrawMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_money, "field 'withdrawMoney'", EditText.class);
    View view;
    // The description names both uses, so the exception for a missing view mentions both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.withdraw_submit, "field 'withdrawSubmit' and method 'onClick'");
    target.withdrawSubmit = Utils.castView(view, R.id.withdraw_submit, "field 'withdrawSubmit'", TextView.class);
    withdrawSubmitView = view;
    // Debouncing drops rapid repeat taps, so one tap sends one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_bar_menu, "field 'topBarMenu' and method 'onClick'");
    target.topBarMenu = Utils.castView(view, R.id.top_bar_menu, "field 'topBarMenu'", TextView.class);
    topBarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_bar_back, "method 'onClick'");
    topBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawFragment target = this.target;
    // Nulling target before anything else makes a second unbind throw rather than clear the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawTotal = null;
    target.withdrawMoney = null;
    target.withdrawSubmit = null;
    target.topBarTitle = null;
    target.topBarMenu = null;

    // Removing each listener drops the view's reference to the fragment held by the anonymous
    // listener.
    withdrawSubmitView.setOnClickListener(null);
    withdrawSubmitView = null;
    topBarMenuView.setOnClickListener(null);
    topBarMenuView = null;
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
  }
}

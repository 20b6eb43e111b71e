/*
 * Binds the six views of an IncomeToPlatform screen and routes clicks on the back button, the
 * amount field and the submit button to onViewClicked, which tells them apart by view id. The
 * three clickable views are also kept in fields of their own, so unbind can detach their listeners
 * after clearing the target's fields. unbind may run only once.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class IncomeToPlatform_ViewBinding implements Unbinder {
  private IncomeToPlatform target;

  private View topBarBackView;

  private View incomeToPlatformNumView;

  private View incomeToPlatformSubmitView;

  @UiThread
  public IncomeToPlatform_ViewBinding(final IncomeToPlatform target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks the type; in either
    // error the quoted text names the field and the method.
    view = Utils.findRequiredView(source, R.id.top_bar_back, "field 'topBarBack' and method 'onViewClicked'");
    target.topBarBack = Utils.castView(view, R.id.top_bar_back, "field 'topBarBack'", ImageView.class);
    topBarBackView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so rapid repeat
    // taps on any of the three views are filtered before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    target.incomeToPlatformTotal = Utils.findRequiredViewAsType(source, R.id.income_to_platform_total, "field 'incomeToPlatformTotal'", TextView.class);
    // The amount field is an EditText but still gets a click listener, because the target method
    // lists its id among its click ids.
    view = Utils.findRequiredView(source, R.id.income_to_platform_num, "field 'incomeToPlatformNum' and method 'onViewClicked'");
    target.incomeToPlatformNum = Utils.castView(view, R.id.income_to_platform_num, "field 'incomeToPlatformNum'", EditText.class);
    incomeToPlatformNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_to_platform_submit, "field 'incomeToPlatformSubmit' and method 'onViewClicked'");
    target.incomeToPlatformSubmit = Utils.castView(view, R.id.income_to_platform_submit, "field 'incomeToPlatformSubmit'", TextView.class);
    incomeToPlatformSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.incomeToPlatformContext = Utils.findRequiredViewAsType(source, R.id.income_to_platform_context, "field 'incomeToPlatformContext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeToPlatform target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarBack = null;
    target.topBarTitle = null;
    target.incomeToPlatformTotal = null;
    target.incomeToPlatformNum = null;
    target.incomeToPlatformSubmit = null;
    target.incomeToPlatformContext = null;

    // Listeners are removed after the target's fields are nulled; the kept view references are
    // what let this step still reach the views.
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
    incomeToPlatformNumView.setOnClickListener(null);
    incomeToPlatformNumView = null;
    incomeToPlatformSubmitView.setOnClickListener(null);
    incomeToPlatformSubmitView = null;
  }
}

/*
 * Wires SignUpFragment's bound fields and click methods to a view hierarchy. The constructor looks
 * up each required view by id, casts it to the field's type and stores it on the target. It then
 * attaches debouncing click listeners that forward to onClick or onViewClicked. unbind reverses
 * this by nulling the fields and removing the listeners, and it may run only once.
 */
package com.raltedex.live.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.EndClearEditText;

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null target marks the bindings as already released.
   */
  private SignUpFragment target;

  /**
   * Clickable views are kept here so unbind can detach their listeners. top_bar_back has no field
   * on the fragment, so topBarBackView is its only reference.
   */
  private View btnPhoneLoginSendCodeView;

  private View btnDoRegView;

  private View topBarBackView;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    target.etLoginphone = Utils.findRequiredViewAsType(source, R.id.et_loginphone, "field 'etLoginphone'", EndClearEditText.class);
    target.etLogincode = Utils.findRequiredViewAsType(source, R.id.et_logincode, "field 'etLogincode'", EndClearEditText.class);
    // The description string goes into the exception message if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.btn_phone_login_send_code, "field 'btnPhoneLoginSendCode' and method 'onClick'");
    target.btnPhoneLoginSendCode = Utils.castView(view, R.id.btn_phone_login_send_code, "field 'btnPhoneLoginSendCode'", TextView.class);
    btnPhoneLoginSendCodeView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EndClearEditText.class);
    target.etInvite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'etInvite'", EndClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_doReg, "field 'btnDoReg' and method 'onClick'");
    target.btnDoReg = Utils.castView(view, R.id.btn_doReg, "field 'btnDoReg'", TextView.class);
    btnDoRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_bar_back, "method 'onViewClicked'");
    topBarBackView = view;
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
    SignUpFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginphone = null;
    target.etLogincode = null;
    target.btnPhoneLoginSendCode = null;
    target.etPassword = null;
    target.etInvite = null;
    target.btnDoReg = null;
    target.topBarTitle = null;
    target.topBarLayout = null;

    // Removing the listeners stops the views from referencing the fragment through the anonymous
    // classes.
    btnPhoneLoginSendCodeView.setOnClickListener(null);
    btnPhoneLoginSendCodeView = null;
    btnDoRegView.setOnClickListener(null);
    btnDoRegView = null;
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
  }
}

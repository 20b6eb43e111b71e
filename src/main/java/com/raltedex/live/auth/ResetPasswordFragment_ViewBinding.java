/*
 * Assigns ResetPasswordFragment's seven bound fields from its layout and sends clicks on three
 * views to the fragment. The send-code and reset buttons go to onClick, and the top bar's back
 * view goes to onViewClicked. The clickable views are also kept here so unbind can clear their
 * listeners after nulling every field.
 */
package com.raltedex.live.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  private View sendCodeClick;
  private View resetClick;
  private View backClick;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    // The required lookups throw if an id is absent or the view has another type, so a layout
    // missing any of these views fails at bind time rather than on first use.
    target.etLoginphone = Utils.findRequiredViewAsType(source, R.id.et_loginphone, "field 'etLoginphone'", EditText.class);
    target.etLogincode = Utils.findRequiredViewAsType(source, R.id.et_logincode, "field 'etLogincode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_phone_login_send_code, "field 'btnPhoneLoginSendCode' and method 'onClick'");
    target.btnPhoneLoginSendCode = Utils.castView(view, R.id.btn_phone_login_send_code, "field 'btnPhoneLoginSendCode'", TextView.class);
    sendCodeClick = view;
    // Debouncing keeps a fast double tap from starting two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_doResetPassword, "field 'btnDoResetPassword' and method 'onClick'");
    target.btnDoResetPassword = Utils.castView(view, R.id.btn_doResetPassword, "field 'btnDoResetPassword'", TextView.class);
    resetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", LinearLayout.class);
    // The back view has no field in the fragment; it is looked up only to attach the listener, and
    // it is kept for unbind.
    view = Utils.findRequiredView(source, R.id.top_bar_back, "method 'onViewClicked'");
    backClick = view;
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
    ResetPasswordFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.etLoginphone = null;
    target.etLogincode = null;
    target.btnPhoneLoginSendCode = null;
    target.etPassword = null;
    target.btnDoResetPassword = null;
    target.topBarTitle = null;
    target.topBarLayout = null;
    // Clearing each listener removes the view's reference to this binding and its fragment.
    sendCodeClick.setOnClickListener(null);
    sendCodeClick = null;
    resetClick.setOnClickListener(null);
    resetClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}

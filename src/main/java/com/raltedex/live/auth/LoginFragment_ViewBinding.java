/*
 * Connects LoginFragment's annotated fields to the views in its inflated layout and routes clicks
 * on four views to the fragment's onClick; unbind reverses every assignment. Each view that has a
 * click handler is also kept in a field here so its listener can be removed later. The required
 * lookups throw when an id is missing from the source view, so binding fails at once on an
 * incomplete layout.
 */
package com.raltedex.live.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.EndClearEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View dologinClick;
  private View regClick;
  private View findPassClick;
  private View customerClick;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.etLoginphone = Utils.findRequiredViewAsType(source, R.id.et_loginphone, "field 'etLoginphone'", EndClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EndClearEditText.class);
    // One local is reused for each clickable view, which is looked up once, cast for its fragment
    // field and saved for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_dologin, "field 'btnDologin' and method 'onClick'");
    target.btnDologin = Utils.castView(view, R.id.btn_dologin, "field 'btnDologin'", TextView.class);
    dologinClick = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap on login does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_doReg, "field 'btnDoReg' and method 'onClick'");
    target.btnDoReg = Utils.castView(view, R.id.btn_doReg, "field 'btnDoReg'", TextView.class);
    regClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_findPass, "field 'tvFindPass' and method 'onClick'");
    target.tvFindPass = Utils.castView(view, R.id.tv_findPass, "field 'tvFindPass'", TextView.class);
    findPassClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The customer-service view has no field in the fragment, so only its listener is wired and
    // the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onClick'");
    customerClick = view;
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
    LoginFragment target = this.target;
    // target is set to null by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.etLoginphone = null;
    target.etPassword = null;
    target.btnDologin = null;
    target.btnDoReg = null;
    target.tvFindPass = null;
    // Clearing each listener removes the view's reference to this binding and, through it, to the
    // fragment.
    dologinClick.setOnClickListener(null);
    dologinClick = null;
    regClick.setOnClickListener(null);
    regClick = null;
    findPassClick.setOnClickListener(null);
    findPassClick = null;
    customerClick.setOnClickListener(null);
    customerClick = null;
  }
}

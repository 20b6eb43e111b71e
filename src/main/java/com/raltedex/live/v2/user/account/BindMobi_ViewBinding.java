/*
 * Generated ButterKnife binding that looks up each of BindMobi's annotated view fields by id in
 * the source view, and clears them again on unbind. The constructor fills all seven fields. unbind
 * sets its own target to null before clearing, so a second unbind call fails with
 * IllegalStateException rather than clearing twice.
 */
package com.raltedex.live.v2.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.EndClearEditText;

public class BindMobi_ViewBinding implements Unbinder {
  private BindMobi target;

  @UiThread
  public BindMobi_ViewBinding(BindMobi target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error message.
    target.btn_binding_confirm_default = Utils.findRequiredViewAsType(source, R.id.btn_attest_next_default, "field 'btn_binding_confirm_default'", ImageView.class);
    target.icNumber = Utils.findRequiredViewAsType(source, R.id.ic_number, "field 'icNumber'", ImageView.class);
    target.mobilePhoneNumber = Utils.findRequiredViewAsType(source, R.id.mobilePhoneNumber, "field 'mobilePhoneNumber'", EndClearEditText.class);
    target.icCodes = Utils.findRequiredViewAsType(source, R.id.ic_codes, "field 'icCodes'", ImageView.class);
    target.confirmationCode = Utils.findRequiredViewAsType(source, R.id.confirmationCode, "field 'confirmationCode'", EndClearEditText.class);
    target.attestBtnObtainDefault = Utils.findRequiredViewAsType(source, R.id.attest_btn_obtain_default, "field 'attestBtnObtainDefault'", ImageView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_binding_confirm_default = null;
    target.icNumber = null;
    target.mobilePhoneNumber = null;
    target.icCodes = null;
    target.confirmationCode = null;
    target.attestBtnObtainDefault = null;
    target.tvSecond = null;
  }
}

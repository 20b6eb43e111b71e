/*
 * ButterKnife binding for ModifySignatureFragment. ButterKnife.bind in onCreateView creates it,
 * which assigns the two view fields. onDestroyView calls unbind, which sets them back to null.
 */
package com.raltedex.live.portal.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

/**
 * Binds the signature field and the counter of ModifySignatureFragment.
 */
public class ModifySignatureFragment_ViewBinding implements Unbinder {
  private ModifySignatureFragment target;

  @UiThread
  public ModifySignatureFragment_ViewBinding(ModifySignatureFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or holds another view type, so the layout must
    // contain both views.
    target.modifySignature = Utils.findRequiredViewAsType(source, R.id.modifySignature, "field 'modifySignature'", EditText.class);
    target.signatureRemainder = Utils.findRequiredViewAsType(source, R.id.signatureRemainder, "field 'signatureRemainder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifySignatureFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifySignature = null;
    target.signatureRemainder = null;
  }
}

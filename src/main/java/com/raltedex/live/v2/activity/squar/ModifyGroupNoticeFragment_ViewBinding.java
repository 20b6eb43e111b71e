/*
 * Looks up the notice EditText and the remaining-count TextView by id and assigns them to the
 * fragment's modifySignature and signatureRemainder; unbind sets both back to null.
 */
package com.raltedex.live.v2.activity.squar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

/**
 * Binds the notice field and the counter of ModifyGroupNoticeFragment.
 */
public class ModifyGroupNoticeFragment_ViewBinding implements Unbinder {
  private ModifyGroupNoticeFragment target;

  @UiThread
  public ModifyGroupNoticeFragment_ViewBinding(ModifyGroupNoticeFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is of the wrong
    // type.
    target.modifySignature = Utils.findRequiredViewAsType(source, R.id.modifySignature, "field 'modifySignature'", EditText.class);
    target.signatureRemainder = Utils.findRequiredViewAsType(source, R.id.signatureRemainder, "field 'signatureRemainder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyGroupNoticeFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifySignature = null;
    target.signatureRemainder = null;
  }
}

/*
 * Binds the group-name fragment's single edit box by id and clears it on unbind. The constructor
 * throws if the view is missing or of another class, and a second unbind throws because the target
 * reference is already null.
 */
package com.raltedex.live.v2.activity.squar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.EndClearEditText;

public class ModifyGroupNameFragment_ViewBinding implements Unbinder {
  private ModifyGroupNameFragment target;

  @UiThread
  public ModifyGroupNameFragment_ViewBinding(ModifyGroupNameFragment target, View source) {
    this.target = target;

    target.modifyNickname = Utils.findRequiredViewAsType(source, R.id.modifyNickname, "field 'modifyNickname'", EndClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyGroupNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyNickname = null;
  }
}

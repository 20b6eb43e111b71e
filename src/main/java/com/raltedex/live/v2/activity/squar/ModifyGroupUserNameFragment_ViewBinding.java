/*
 * Connects ModifyGroupUserNameFragment to its layout. The constructor sets modifyNickname from the
 * inflated view, and unbind clears it again, so each instance binds and unbinds once.
 */
package com.raltedex.live.v2.activity.squar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.EndClearEditText;

/**
 * Binds the nickname field of ModifyGroupUserNameFragment.
 */
public class ModifyGroupUserNameFragment_ViewBinding implements Unbinder {
  private ModifyGroupUserNameFragment target;

  @UiThread
  public ModifyGroupUserNameFragment_ViewBinding(ModifyGroupUserNameFragment target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id, or when that view is not an
    // EndClearEditText.
    target.modifyNickname = Utils.findRequiredViewAsType(source, R.id.modifyNickname, "field 'modifyNickname'", EndClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyGroupUserNameFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyNickname = null;
  }
}

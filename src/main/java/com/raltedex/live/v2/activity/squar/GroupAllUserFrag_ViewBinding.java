/*
 * Connects GroupAllUserFrag's mayfansLv field to the view with that id in the inflated layout, and
 * nulls it again on unbind. Unbinding works only once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.raltedex.live.v2.activity.squar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.SwipeListView;

public class GroupAllUserFrag_ViewBinding implements Unbinder {
  private GroupAllUserFrag target;

  @UiThread
  public GroupAllUserFrag_ViewBinding(GroupAllUserFrag target, View source) {
    this.target = target;

    target.mayfansLv = Utils.findRequiredViewAsType(source, R.id.mayfansLv, "field 'mayfansLv'", SwipeListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAllUserFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mayfansLv = null;
  }
}

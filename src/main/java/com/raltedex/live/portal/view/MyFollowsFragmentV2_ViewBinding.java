/*
 * Connects a MyFollowsFragmentV2 to its inflated layout: the constructor looks up the list and the
 * empty-view container by id and stores them in the fragment's fields, and unbind later clears
 * both fields.
 */
package com.raltedex.live.portal.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.SwipeListView;

public class MyFollowsFragmentV2_ViewBinding implements Unbinder {
  private MyFollowsFragmentV2 target;

  @UiThread
  public MyFollowsFragmentV2_ViewBinding(MyFollowsFragmentV2 target, View source) {
    this.target = target;

    target.followedLv = Utils.findRequiredViewAsType(source, R.id.mayfollowsLv, "field 'followedLv'", SwipeListView.class);
    target.fl_empty_view = Utils.findRequiredViewAsType(source, R.id.fl_empty_view, "field 'fl_empty_view'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowsFragmentV2 target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.followedLv = null;
    target.fl_empty_view = null;
  }
}

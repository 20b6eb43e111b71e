/*
 * ButterKnife binding that sets AnchorLevelFragment.listView from R.id.list in the given view and
 * clears it again in unbind.
 */
package com.raltedex.live.portal.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

/**
 * Binds the level table list of AnchorLevelFragment.
 */
public class AnchorLevelFragment_ViewBinding implements Unbinder {
  private AnchorLevelFragment target;

  @UiThread
  public AnchorLevelFragment_ViewBinding(AnchorLevelFragment target, View source) {
    this.target = target;

    // Throws when R.id.list is absent or not a ListView, naming the field in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorLevelFragment target = this.target;
    // Unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}

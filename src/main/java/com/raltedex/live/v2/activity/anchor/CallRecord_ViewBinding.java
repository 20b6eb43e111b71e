/*
 * Finds the record list by id in the given view and stores it in CallRecord's listView. unbind
 * nulls that field and throws if called twice.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

/**
 * Binds the record list of CallRecord.
 */
public class CallRecord_ViewBinding implements Unbinder {
  private CallRecord target;

  @UiThread
  public CallRecord_ViewBinding(CallRecord target, View source) {
    this.target = target;

    // Throws, naming listView, if the id is absent or the view is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallRecord target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}

/*
 * Binds the group-list fragment's list view, pull-to-refresh layout, empty-view container and
 * empty-message text from the inflated layout, and nulls them on unbind. Any id that is missing,
 * or bound to a view of another class, makes the constructor throw. A second unbind throws because
 * the target reference is already cleared. The fragment uses unbind together with its own unbinder
 * field to tell whether its views still exist.
 */
package com.raltedex.live.v2.activity.squar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;

import com.raltedex.live.R;

public class JoinableGroupFrag_ViewBinding implements Unbinder {
  private JoinableGroupFrag target;

  @UiThread
  public JoinableGroupFrag_ViewBinding(JoinableGroupFrag target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception thrown when this id cannot be found.
    target.lv_joinable_group = Utils.findRequiredViewAsType(source, R.id.lv_joinable_group, "field 'lv_joinable_group'", ListViewFinal.class);
    target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", PtrClassicFrameLayout.class);
    target.fl_empty_view = Utils.findRequiredViewAsType(source, R.id.fl_empty_view, "field 'fl_empty_view'", FrameLayout.class);
    target.tv_empty_message = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tv_empty_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinableGroupFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_joinable_group = null;
    target.ptr_layout = null;
    target.fl_empty_view = null;
    target.tv_empty_message = null;
  }
}

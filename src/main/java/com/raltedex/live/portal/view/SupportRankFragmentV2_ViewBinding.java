/*
 * Fills the three view fields of SupportRankFragmentV2 from its inflated layout and clears them
 * again in unbind.
 */
package com.raltedex.live.portal.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;

import com.raltedex.live.R;

public class SupportRankFragmentV2_ViewBinding implements Unbinder {
  private SupportRankFragmentV2 target;

  @UiThread
  public SupportRankFragmentV2_ViewBinding(SupportRankFragmentV2 target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.lvf_support = Utils.findRequiredViewAsType(source, R.id.lvf_support, "field 'lvf_support'", ListViewFinal.class);
    target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", PtrClassicFrameLayout.class);
    target.fl_empty_view = Utils.findRequiredViewAsType(source, R.id.fl_empty_view, "field 'fl_empty_view'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportRankFragmentV2 target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvf_support = null;
    target.ptr_layout = null;
    target.fl_empty_view = null;
  }
}

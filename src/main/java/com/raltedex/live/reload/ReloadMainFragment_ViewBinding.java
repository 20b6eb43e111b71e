/*
 * Looks up the tab strip and the pager by id in the inflated view and stores them in the
 * fragment's fields; unbind clears them again. Each instance unbinds once: a second call throws
 * because target is already null.
 */
package com.raltedex.live.reload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds the tab strip and the pager of ReloadMainFragment.
 */
public class ReloadMainFragment_ViewBinding implements Unbinder {
  private ReloadMainFragment target;

  @UiThread
  public ReloadMainFragment_ViewBinding(ReloadMainFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is of another type.
    target.reloadMainTab = Utils.findRequiredViewAsType(source, R.id.reload_main_tab, "field 'reloadMainTab'", SmartTabLayout.class);
    target.reloadMainViewpage = Utils.findRequiredViewAsType(source, R.id.reload_main_viewpage, "field 'reloadMainViewpage'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReloadMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reloadMainTab = null;
    target.reloadMainViewpage = null;
  }
}

/*
 * Connects MyHomeFragment to its layout. It looks up the tab strip and the pager and assigns them
 * to the fragment's fields, then attaches click listeners to the search, invite and customer
 * buttons that forward to onViewClicked. unbind reverses all of this and works only once.
 */
package com.raltedex.live.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyHomeFragment_ViewBinding implements Unbinder {
  private MyHomeFragment target;

  /**
   * Keeps the three clickable views so unbind can remove their listeners.
   */
  private View view2131296699;
  private View view2131296698;
  private View view2131296697;

  @UiThread
  public MyHomeFragment_ViewBinding(final MyHomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the message names the field.
    target.homeViewpagertab = Utils.findRequiredViewAsType(source, R.id.home_viewpagertab, "field 'homeViewpagertab'", SmartTabLayout.class);
    target.vpViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'vpViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.home_search, "method 'onViewClicked'");
    view2131296699 = view;
    // The listener passes the clicked view along, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_invite, "method 'onViewClicked'");
    view2131296698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_customer, "method 'onViewClicked'");
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHomeFragment target = this.target;
    // target is nulled first, so a second unbind throws here instead of failing partway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeViewpagertab = null;
    target.vpViewpager = null;

    // Clearing the listeners removes the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
  }
}

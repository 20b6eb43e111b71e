/*
 * Connects MainRankByIdFragment's annotated fields and back-button handler to the views of an
 * inflated layout, and undoes that on unbind. The constructor looks up the tab strip, pager and
 * title by id and routes back-button clicks to onViewClicked; unbind nulls those fields and
 * detaches the listener.
 */
package com.raltedex.live.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MainRankByIdFragment_ViewBinding implements Unbinder {
  private MainRankByIdFragment target;

  private View view7f0904a4;

  @UiThread
  public MainRankByIdFragment_ViewBinding(final MainRankByIdFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time rather than later.
    target.rankByIdViewpagertab = Utils.findRequiredViewAsType(source, R.id.rank_by_id_viewpagertab, "field 'rankByIdViewpagertab'", SmartTabLayout.class);
    target.rankByIdViewpager = Utils.findRequiredViewAsType(source, R.id.rank_by_id_viewpager, "field 'rankByIdViewpager'", ViewPager.class);
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_bar_back, "method 'onViewClicked'");
    view7f0904a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRankByIdFragment target = this.target;
    // target doubles as the bound flag: it is cleared before the fields, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankByIdViewpagertab = null;
    target.rankByIdViewpager = null;
    target.topBarTitle = null;

    view7f0904a4.setOnClickListener(null);
    view7f0904a4 = null;
  }
}

/*
 * Connects RankByIdFragment's title, top-bar layout and back-button handler to an inflated layout
 * and undoes that on unbind; only these three views are bound, so the fragment looks up its list
 * views itself.
 */
package com.raltedex.live.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class RankByIdFragment_ViewBinding implements Unbinder {
  private RankByIdFragment target;

  private View view7f0904a4;

  @UiThread
  public RankByIdFragment_ViewBinding(final RankByIdFragment target, View source) {
    this.target = target;

    View view;
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", LinearLayout.class);
    // Clicks go through a debouncing listener to onViewClicked, and the view is kept so unbind can
    // remove the listener.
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
    RankByIdFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarTitle = null;
    target.topBarLayout = null;

    view7f0904a4.setOnClickListener(null);
    view7f0904a4 = null;
  }
}

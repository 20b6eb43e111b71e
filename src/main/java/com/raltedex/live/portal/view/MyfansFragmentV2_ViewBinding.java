/*
 * Binds MyfansFragmentV2 to its layout. The list, the title and the top bar are stored in the
 * fragment's fields, and the back button's clicks go to onViewClicked through a debouncing
 * listener. unbind sets those fields to null and detaches the back-button listener, throwing if
 * the binding was already cleared.
 */
package com.raltedex.live.portal.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.SwipeListView;

public class MyfansFragmentV2_ViewBinding implements Unbinder {
  private MyfansFragmentV2 target;

  /**
   * The back-button view, held so that its listener can be removed on unbind.
   */
  private View view2131297444;

  @UiThread
  public MyfansFragmentV2_ViewBinding(final MyfansFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.mayfansLv = Utils.findRequiredViewAsType(source, R.id.mayfansLv, "field 'mayfansLv'", SwipeListView.class);
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_bar_back, "method 'onViewClicked'");
    view2131297444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored, since onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyfansFragmentV2 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mayfansLv = null;
    target.topBarTitle = null;
    target.topBarLayout = null;

    // Detaching the listener stops it from calling into the fragment after the fragment's views
    // are released.
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
  }
}

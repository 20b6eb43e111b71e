/*
 * Connects ReloadFragment's ButterKnife fields and back button to the views in its layout, and
 * releases them on unbind. The constructor fills topBarTitle and topBarLayout and hooks the
 * top_bar_back click to onViewClicked; unbind may run only once.
 */
package com.raltedex.live.reload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class ReloadFragment_ViewBinding implements Unbinder {
  private ReloadFragment target;

  /**
   * Keeps the back button so unbind can remove its listener.
   */
  private View view2131297444;

  @UiThread
  public ReloadFragment_ViewBinding(final ReloadFragment target, View source) {
    this.target = target;

    View view;
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_bar_back, "method 'onViewClicked'");
    view2131297444 = view;
    // ButterKnife's debouncing listener filters repeated rapid clicks before calling
    // onViewClicked.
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
    ReloadFragment target = this.target;
    // A second call throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarTitle = null;
    target.topBarLayout = null;

    view2131297444.setOnClickListener(null);
    view2131297444 = null;
  }
}

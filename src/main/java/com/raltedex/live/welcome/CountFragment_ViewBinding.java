/*
 * ButterKnife binder for CountFragment. It finds countTv and countRlayout in the inflated view and
 * routes debounced clicks on the image to onViewClicked. unbind clears both fields and the
 * listener. A second unbind throws IllegalStateException.
 */
package com.raltedex.live.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class CountFragment_ViewBinding implements Unbinder {
  private CountFragment target;

  private View countRlayoutView;

  @UiThread
  public CountFragment_ViewBinding(final CountFragment target, View source) {
    this.target = target;

    View view;
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.count_rlayout, "field 'countRlayout' and method 'onViewClicked'");
    target.countRlayout = Utils.castView(view, R.id.count_rlayout, "field 'countRlayout'", ImageView.class);
    // Kept so that unbind can detach the click listener from the same view.
    countRlayoutView = view;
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
    CountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
    target.countRlayout = null;

    countRlayoutView.setOnClickListener(null);
    countRlayoutView = null;
  }
}

/*
 * Wires a MyLevelFragment to its layout. It stores the pager and the two underline views in the
 * fragment, and it routes clicks on both level headers to the fragment's onClick through
 * debouncing listeners. The header views are kept in fields so that unbind can detach their
 * listeners and drop the references.
 */
package com.raltedex.live.portal.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.v2.controls.NoScrollViewPager;

public class MyLevelFragment_ViewBinding implements Unbinder {
  private MyLevelFragment target;

  /**
   * The header view for anchorLevelLl, kept only so that unbind can remove its listener.
   */
  private View view2131296339;

  private View view2131297256;

  @UiThread
  public MyLevelFragment_ViewBinding(final MyLevelFragment target, View source) {
    this.target = target;

    View view;
    target.myLevelViewPager = Utils.findRequiredViewAsType(source, R.id.myLevelViewPager, "field 'myLevelViewPager'", NoScrollViewPager.class);
    target.anchorLine = Utils.findRequiredViewAsType(source, R.id.anchorLine, "field 'anchorLine'", TextView.class);
    target.richerLine = Utils.findRequiredViewAsType(source, R.id.richerLine, "field 'richerLine'", TextView.class);
    // The description string names the bound method and appears in the error thrown when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.anchorLevelLl, "method 'onClick'");
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.richerLevelLl, "method 'onClick'");
    view2131297256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLevelFragment target = this.target;
    // Clearing twice throws, so unbind can run only once per binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.myLevelViewPager = null;
    target.anchorLine = null;
    target.richerLine = null;

    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131297256.setOnClickListener(null);
    view2131297256 = null;
  }
}

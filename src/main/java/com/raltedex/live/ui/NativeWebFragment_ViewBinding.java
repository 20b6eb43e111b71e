/*
 * Connects NativeWebFragment's web view, progress bar, content frame, title and top bar fields to
 * views under the given root. It also routes clicks on the back view to onViewClicked. unbind
 * clears those fields and detaches the listener, and it can run only once.
 */
package com.raltedex.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class NativeWebFragment_ViewBinding implements Unbinder {
  private NativeWebFragment target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View topBarBackView;

  @UiThread
  public NativeWebFragment_ViewBinding(final NativeWebFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.webProgressbar = Utils.findRequiredViewAsType(source, R.id.web_progressbar, "field 'webProgressbar'", ProgressBar.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.top_bar_back, "method 'onViewClicked'");
    topBarBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap calls onViewClicked once.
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
    NativeWebFragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.webProgressbar = null;
    target.mainContent = null;
    target.topBarTitle = null;
    target.topBarLayout = null;

    // Removing the listener stops a later click from calling into the unbound fragment.
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
  }
}

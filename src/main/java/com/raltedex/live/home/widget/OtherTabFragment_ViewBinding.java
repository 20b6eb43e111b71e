/*
 * Used by ButterKnife to set the fragment's WebView from the inflated view and to clear it again
 * on unbind.
 */
package com.raltedex.live.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class OtherTabFragment_ViewBinding implements Unbinder {
  private OtherTabFragment target;

  @UiThread
  public OtherTabFragment_ViewBinding(OtherTabFragment target, View source) {
    this.target = target;

    // Throws if content_webview is missing or is not a WebView; the field name is used in the
    // message.
    target.contentWebview = Utils.findRequiredViewAsType(source, R.id.content_webview, "field 'contentWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherTabFragment target = this.target;
    // The target is nulled after this check, so a second unbind fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentWebview = null;
  }
}

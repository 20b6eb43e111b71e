/*
 * Binds a WebViewFragment's views by id from the given root view and wires the top-bar back button
 * to the fragment's onViewClicked through a debouncing listener, so rapid taps are merged. The
 * constructor fills the fragment's fields, and each required lookup fails if its id is missing
 * from the layout. unbind must be called once, after which the fields are null again.
 */
package com.raltedex.live.v2.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class WebViewFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is what marks the bindings as
     * already cleared.
     */
    private WebViewFragment target;

    /**
     * Kept so unbind can detach the click listener it attached.
     */
    private View topBarBackView;

    @UiThread
    public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
        target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", LinearLayout.class);
        topBarBackView = Utils.findRequiredView(source, R.id.top_bar_back, "method 'onViewClicked'");
        topBarBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewFragment target = this.target;
        // A second unbind throws rather than doing nothing, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.topBarTitle = null;
        target.topBarLayout = null;

        topBarBackView.setOnClickListener(null);
        topBarBackView = null;
    }
}

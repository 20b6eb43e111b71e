/*
 * Loads a page into a WebView once the activity is created. onActivityCreated reads the parameters
 * and enables JavaScript and DOM storage. It then installs a client that decides for each link
 * whether to stay in the WebView, and a chrome client that drives the progress bar and the title.
 * The title field links the setup step to the title callback. Bindings are released in
 * onDestroyView, and the callbacks check for null views, so a late report after that does nothing.
 */
package com.raltedex.live.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.v2.common.base.CommonParams;

/**
 * In-app web page. Reads "url" and "title" from its parameters: a non-empty title stays in the top
 * bar, otherwise the page's own title is shown. http(s) links open in place, other schemes go to
 * the system. The bar under the top bar shows the loading progress.
 */
public class NativeWebFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.web_progressbar)
    ProgressBar webProgressbar;
    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.top_bar_layout)
    LinearLayout topBarLayout;
    Unbinder unbinder;

    /**
     * The title from the parameters. When it is empty, onReceivedTitle replaces the bar text with
     * the page's own title.
     */
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.v2_control_webview, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();

        CommonParams params = getParams();
        // Without parameters or a url nothing is loaded; only a toast is shown and the WebView
        // stays blank.
        if (params == null) {
            showToast("参数为空");
            return;
        }
        String url = params.getString("url");
        title = params.getString("title");
        if (TextUtils.isEmpty(url)) {
            showToast("参数为空");
            return;
        }
        // A null or empty title leaves the bar blank until the page reports its own title.
        topBarTitle.setText(title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                // Other schemes (payment apps, mail, phone) are handed to the system.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (webProgressbar == null) {
                    return;
                }
                webProgressbar.setProgress(newProgress);
                // The bar hides at 100 and shows again when a new load reports a lower value.
                webProgressbar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Applies only when no title was passed, so a passed title always wins over the
                // page's title.
                if (topBarTitle != null && TextUtils.isEmpty(title)) {
                    topBarTitle.setText(pageTitle);
                }
            }
        });

        webView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    @OnClick(R.id.top_bar_back)
    public void onViewClicked() {
        // The back arrow acts like the hosting activity's back key.
        getActivity().onBackPressed();
    }
}

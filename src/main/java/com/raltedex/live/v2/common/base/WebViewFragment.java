/*
 * A fragment showing a web page given by its url parameter. A url naming the share page redirects
 * to the invite screen instead. Otherwise the WebView is configured: links to the app's own hosts
 * stay inside it, other links go to an external viewer, and JavaScript and DOM storage are
 * enabled. Page titles are posted as SetTitleEvent, which onEvent writes into the top bar. Html
 * URLs get query parameters for a timestamp, OS flag, app version and signed-in user id. Share
 * results arriving as EventMessenger events show as toasts.
 */
package com.raltedex.live.v2.common.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.net.Api;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.withdraw.InviteFriendFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewFragment extends BaseFragment {


    private static final String TAG = "WebViewFragment";
    @BindView(R.id.webView)
    WebView webView;

    Unbinder unbinder;
    @BindView(R.id.top_bar_layout)
    LinearLayout topBarLayout;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;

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

        // Without params the fragment leaves the page blank and shows nothing.
        CommonParams mParams = getParams();
        if (mParams == null) {
            return;
        }
        String url = mParams.getString("url");
        if (TextUtils.isEmpty(url)) {
            showToast("参数为空");
            return;
        }
        // Any url containing sharepage is never loaded here. The invite screen opens and this host
        // activity finishes.
        if (url.contains("sharepage")) {
            startActivity(InviteFriendFragment.class);
            getActivity().finish();
            return;
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains("www.live-app.example")) {
                    view.loadUrl(url);
                    return true;
                } else if (url.contains(Api.getDomain())) {
                    view.loadUrl(url);
                    return true;
                } else {
                    // Any other host or scheme goes to the system through ACTION_VIEW. If nothing
                    // can handle it, the link is only logged and the page stays where it was.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        NSLog.w(TAG, "No activity to view url = " + url);
                    }
                }

                return true;
            }
        });
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 接收网页标题并更新标题栏
        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is posted rather than set directly. The MAIN-thread subscriber at the
                // bottom applies it to the top bar.
                SetTitleEvent setTitleEvent = new SetTitleEvent();
                setTitleEvent.setTitle(title);
                EventBus.getDefault().post(setTitleEvent);
            }
        };
        webView.setWebChromeClient(wvcc);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setAppCacheEnabled(false);
        String version = "";
        // Only urls ending in html get parameters. For example, a.html becomes
        // a.html?time=<millis>&os=1&version=<versionName>&uid=<id>. The timestamp makes each
        // load's URL distinct.
        if (url.endsWith("html")) {
            String pkName = getContext().getPackageName();
            try {
                version = String.valueOf(getContext().getPackageManager().getPackageInfo(
                        pkName, 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, version stays empty and is still appended.
                e.printStackTrace();
            }
            url += "?time=" + System.currentTimeMillis() + "&os=1&version=" + version;

            if (app.me != null) {
                url += "&uid=" + app.me.uid;
            }

        }

        NSLog.w(TAG, "WebViewFragment{} ... initView() --> url = " + url);

        webView.loadUrl(url);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. The bound views must not be used after this.
        unbinder.unbind();
        //释放资源
        unbinder = null;
    }

    @JavascriptInterface
    public void lookUserDetailedInfor(String memo) {

    }


    @OnClick(R.id.top_bar_back)
    public void onViewClicked() {

        // The top bar back button behaves like the system back key.
        getActivity().onBackPressed();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessenger event) {
        // Code 25 reports a failed share and 26 a successful one. Any other code is ignored.
        switch (event.from) {
            //分享回调----------
            case 25:
                showToast("分享失败!");
                break;
            case 26:
                showToast("分享成功!");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetTitleEvent event) {

        // Runs on the main thread, so the TextView can be updated here directly.
        topBarTitle.setText(event.getTitle());
    }
}

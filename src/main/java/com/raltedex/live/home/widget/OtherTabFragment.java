/*
 * Shows one extra tab whose content depends on an id taken from the app's list, at the pager
 * position minus 2. An id containing "http" is loaded into a WebView. Any other id is parsed as an
 * integer for two requests: getOther2, whose reply is ignored, and getOther, which fills the grid.
 * ButterKnife binds the WebView in onCreateView, and the binding is released in onDestroyView.
 * Clicks on grid items behave as in the other recommend tab.
 */
package com.raltedex.live.home.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.home.MainPageAdapter;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TRecommend;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Room;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.widget.SwipeRecyclerVIew;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class OtherTabFragment extends BaseFragment {
    /**
     * A response with fewer items than this ends load-more; 20 or more only completes the current
     * load.
     */
    private static final int PAGE_SIZE = 20;
    SwipeRecyclerVIew swipeRecyclerView;
    /**
     * Filled by OtherTabFragment_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.content_webview)
    WebView           contentWebview;

    MainPageAdapter mAdapter;
    private View    emptyView = null;

    /**
     * Holds "" when there is no usable entry; otherwise it holds a URL or a numeric string that
     * requestRemote parses.
     */
    String  id;
    /**
     * Kept so that onDestroyView can clear the bound WebView field.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_recycler, container, false);
        swipeRecyclerView = (SwipeRecyclerVIew) contentView.findViewById(R.id.swipe_recycler_view);
        contentView.findViewById(R.id.hron_bar).setVisibility(View.GONE);

        emptyView = inflater.inflate(R.layout.list_empty_view, null);
        // Binding happens after inflation, so contentWebview can be used from this point until
        // onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), AppCompatApplication.RECOMMEND_COL));
        mAdapter = new MainPageAdapter();
        mAdapter.setPaddingSize(AppCompatApplication.ALL_PADDING);
        swipeRecyclerView.setAdapter(mAdapter);
        // The load-more callback does nothing, so the grid changes only through refresh.
        swipeRecyclerView.setOnLoadMoreListener(mAdapter, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
        swipeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof MainPageAdapter) {
                    MainPageAdapter mAdapter = (MainPageAdapter) adapter;

                    TUser user = mAdapter.getItem(position);
                    if (user == null) {
                        return;
                    }

                    // openWeb 1 opens the web URL with an empty title; any other value opens the
                    // live watch screen with the user as JSON.
                    if (user.getOpenWeb() == 1) {
                        CommonParams p = new CommonParams();
                        p.add("url", user.getWebUrl());
                        p.add("title", "");
                        startActivity(NativeWebFragment.class, p);

                    } else {
                        Intent it = new Intent(getActivity(), LiveWatchActivity.class);
                        it.putExtra("data", JSON.toJSONString(user));
                        it.putExtra("userInfo", JSON.toJSONString(user));
                        it.putExtra("cover", user.getCover());
                        it.putExtra("userCount", user.getEnters());
                        startActivity(it);
                    }
                }
            }
        });

        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The spinner is turned on first; each branch below either turns it off or leaves that to
        // the request callbacks.
        swipeRecyclerView.setRefreshing(true);

        //从 FragmentPagerItem get 到最初的pos，从两个开始
        int firstNum = 2;
        // Tab position 3 gives pos 1, which selects the second id in the list.
        int pos = FragmentPagerItem.getPosition(getArguments()) - firstNum;
        try {
            // With no ids at all, nothing is requested and the spinner stops.
            if (getApp().getOtherListId().size() == 0) {
                id = "";
                swipeRecyclerView.setRefreshing(false);
            } else if (getApp().getOtherListId().size() >= pos) {
                id = getApp().getOtherListId().get(pos);
                // Any id that contains "http" anywhere is treated as a page URL, and the grid
                // request is skipped.
                if (id.contains("http")) {
                    setWebview(id);
                    swipeRecyclerView.setRefreshing(false);
                } else {
                    refresh();
                }
            } else {
                id = "";
            }
        } catch (Exception e) {
        }
    }


    /**
     * Integer.valueOf throws NumberFormatException for a non-numeric id before any request starts.
     * For example, an id of "" or a URL id after a pull-to-refresh ends up here. Only the spinner
     * is stopped.
     */
    private void refresh() {
        try {
            requestRemote();
        } catch (NumberFormatException e) {
            swipeRecyclerView.setRefreshing(false);
        }
    }

    private void requestRemote() {
        // Only this request's error is passed to onError; its string reply is discarded.
        RequestUtil.getInstance().getRetrofit().create(Room.class)
                .getOther2(Integer.valueOf(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });

        // Load-more is turned off only once the first parse has succeeded; both callbacks of this
        // request turn it back on.
        mAdapter.setEnableLoadMore(false);
        RequestUtil.getInstance().getRetrofit().create(Room.class)
                .getOther(Integer.valueOf(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TRecommend>() {
                    @Override
                    public void accept(TRecommend tRecommend) throws Exception {
                        // A null or empty list only sets the empty view, so the adapter keeps its
                        // earlier items.
                        if (tRecommend.getList() == null || tRecommend.getList().size() == 0) {
                            mAdapter.setEmptyView(emptyView);
                        } else {
                            setData(true, tRecommend.getList());
                        }
                        mAdapter.setEnableLoadMore(true);
                        swipeRecyclerView.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                        mAdapter.setEmptyView(emptyView);
                        mAdapter.setEnableLoadMore(true);
                        swipeRecyclerView.setRefreshing(false);
                    }
                });

    }


    /**
     * isReset true replaces the data; false appends a non-empty list. For 15 items, 15 < 20 calls
     * loadMoreEnd(isReset).
     */
    private void setData(boolean isReset, List<TUser> list) {
        int size = list == null ? 0 : list.size();
        if (isReset) {
            mAdapter.setNewData(list);
        } else {
            if (size > 0) {
                mAdapter.addData(list);
            }
        }
        if (size < PAGE_SIZE) {
            mAdapter.loadMoreEnd(isReset);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears contentWebview through the binding; calling it a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }


    /**
     * Makes the WebView visible, applies the settings, attaches the clients and then loads the
     * URL, so the settings are in place before the first request.
     */
    private void setWebview(String url) {
        contentWebview.setVisibility(View.VISIBLE);
        setWebViewSetting(contentWebview);
        // Each override only calls its superclass, so loading, finish and error handling keep the
        // default WebView behaviour.
        contentWebview.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, final WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        contentWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {

                // The default WebChromeClient returns false here, so no new window is created,
                // even though the settings allow multiple windows.
                return super.onCreateWindow(webView, b, b1, message);

            }

            @Override
            public void onCloseWindow(WebView view) {
                super.onCloseWindow(view);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        contentWebview.loadUrl(url);

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewSetting(WebView mWebview) {
        // On Lollipop and later, passive http content may load inside https pages and this WebView accepts
        // third-party cookies. These APIs do not exist on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebview, true);
        }
        // Above API 14, text zoom is fixed at 100 percent; API 14 and earlier use the older NORMAL
        // text size.
        if (Build.VERSION.SDK_INT > 14) {
            mWebview.getSettings().setTextZoom(100);
        } else
            // 设置网页视图的文本大小
            mWebview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // The current user agent is read and written back unchanged.
        String ua = mWebview.getSettings().getUserAgentString();
        mWebview.getSettings().setUserAgentString(ua);
        //适应屏幕
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        // 启用支持javascript
        mWebview.getSettings().setJavaScriptEnabled(true);
        // DOM storage is turned on for pages that use localStorage.
        mWebview.getSettings().setDomStorageEnabled(true);
        // Pinch zoom is on while the on-screen zoom buttons stay hidden.
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setDisplayZoomControls(false);
        // Window requests from pages, including ones opened by script without a user gesture, go
        // to the onCreateWindow override above.
        mWebview.getSettings().setSupportMultipleWindows(true);
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    }

    private void setEmptyView() {
    }

}

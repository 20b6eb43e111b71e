/*
 * Shows a grid of recommended users fetched by a single charge-recommend request, and opens the
 * tapped entry either as a web page or as a live room. onActivityCreated builds the grid, adapter
 * and listeners, then calls refresh at once. A pull-to-refresh calls refresh again. requestRemote
 * turns load-more off for the length of the request and turns it back on in both the success and
 * the failure callback. On success, setData is always called with isReset true, so each response
 * replaces the whole list.
 */
package com.raltedex.live.home.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ChargeTabFragment extends BaseFragment {
    /**
     * A response with fewer items than this marks the list as finished; 20 or more only completes
     * the current load.
     */
    private static final int PAGE_SIZE = 20;

    SwipeRecyclerVIew swipeRecyclerView;

    MainPageAdapter mAdapter;
    /**
     * Inflated once and handed to the adapter whenever a response is empty or the request fails.
     */
    private View emptyView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_recycler, container, false);
        swipeRecyclerView = (SwipeRecyclerVIew) contentView.findViewById(R.id.swipe_recycler_view);
        contentView.findViewById(R.id.hron_bar).setVisibility(View.GONE);

        // Inflated with no parent because the adapter attaches it when setEmptyView is called.
        emptyView = inflater.inflate(R.layout.list_empty_view, null);

        return contentView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), AppCompatApplication.RECOMMEND_COL));
        mAdapter = new MainPageAdapter();
        mAdapter.setPaddingSize(AppCompatApplication.ALL_PADDING);
        swipeRecyclerView.setAdapter(mAdapter);
        // The load-more callback does nothing, so new data only arrives through refresh.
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
                    // A null item ends the click with no navigation.
                    if (user == null) {
                        return;
                    }

                    // An openWeb value of exactly 1 opens the item's web URL with an empty title;
                    // any other value opens the live watch screen.
                    if (user.getOpenWeb() == 1) {
                        CommonParams p = new CommonParams();
                        p.add("url", user.getWebUrl());
                        p.add("title", "");
                        startActivity(NativeWebFragment.class, p);

                    } else {
                        Intent it = new Intent(getActivity(), LiveWatchActivity.class);
                        // The whole user is serialized to JSON and passed under both "data" and
                        // "userInfo", next to separate cover and viewer-count extras.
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
        // The spinner is turned on by hand because refresh below does not go through the pull
        // gesture.
        swipeRecyclerView.setRefreshing(true);
        refresh();
    }


    private void refresh() {
        requestRemote();
    }

    private void requestRemote() {
        // Load-more stays off while the request runs; each callback below turns it back on.
        mAdapter.setEnableLoadMore(false);
        // Results arrive on the main thread because both callbacks change the adapter and the
        // spinner.
        RequestUtil.getInstance().getRetrofit().create(Room.class)
                .getchargeRecommend()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TRecommend>() {
                    @Override
                    public void accept(TRecommend tRecommend) throws Exception {
                        // A null or empty list only sets the empty view; setData is not called, so
                        // the adapter keeps whatever it held before.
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
                        // A failure shows the same empty view after onError handles the throwable.
                        mAdapter.setEmptyView(emptyView);
                        mAdapter.setEnableLoadMore(true);
                        swipeRecyclerView.setRefreshing(false);
                    }
                });

    }


    /**
     * isReset true replaces the data; false appends, and only when the list is non-empty. With 12
     * items, 12 < 20 calls loadMoreEnd(isReset). With 20 items, loadMoreComplete is called.
     */
    private void setData(boolean isReset, List<TUser> list) {
        // A null list counts as zero items, so it still ends load-more.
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
}

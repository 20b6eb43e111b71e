/*
 * Shows a grid of users from the allhot request, with pull-to-refresh and item taps. When the
 * activity is created it builds the grid from the column count and padding in
 * AppCompatApplication, wires the listeners, shows the spinner and makes the first request. Each
 * successful response replaces the adapter's data. Load-more and the spinner are reset on both
 * success and failure. A tap opens either a web page or the live-watch screen for that user.
 */
package com.raltedex.live.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

@SuppressWarnings("ConstantConditions")
public class AllFragment extends BaseFragment {

    /**
     * Set in onCreateView, which runs before onActivityCreated configures it.
     */
    SwipeRecyclerVIew swipeRecyclerView;
    /**
     * Created in onActivityCreated; requestRemote uses it, so no request may start before then.
     */
    AllAdapter mAdapter;
    /**
     * A response with fewer than 20 rows ends load-more instead of completing it.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_recycler, container, false);
        swipeRecyclerView = layout.findViewById(R.id.swipe_recycler_view);
        layout.findViewById(R.id.hron_bar).setVisibility(View.GONE);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The column count comes from AppCompatApplication.ALL_COL.
        swipeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), AppCompatApplication.ALL_COL));
        mAdapter = new AllAdapter();
        mAdapter.setPaddingSize(AppCompatApplication.ALL_PADDING);
        swipeRecyclerView.setAdapter(mAdapter);
        swipeRecyclerView.setOnLoadMoreListener(mAdapter, () -> {

        });

        //item点击监听
        swipeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The instanceof check guards the cast, and a null item for the position is
                // ignored.
                if (adapter instanceof AllAdapter) {
                    TUser myinfo = ((AllAdapter) adapter).getItem(position);
                    if (myinfo == null) {
                        return;
                    }
                    // openWeb 1 opens NativeWebFragment with the user's web URL and an empty
                    // title; any other value opens LiveWatchActivity.
                    if (myinfo.getOpenWeb() == 1) {//打开web
                        CommonParams args = new CommonParams();
                        args.add("url", myinfo.getWebUrl());
                        args.add("title", "");
                        startActivity(NativeWebFragment.class, args);
                    } else {

                        Intent intent = new Intent(getActivity(), LiveWatchActivity.class);
                        // The same user goes in twice as JSON, under both "data" and "userInfo",
                        // with the cover and enter count as separate extras.
                        intent.putExtra("data", JSON.toJSONString(myinfo));
                        intent.putExtra("userInfo", JSON.toJSONString(myinfo));
                        intent.putExtra("cover", myinfo.getCover());
                        intent.putExtra("userCount", myinfo.getEnters());
                        startActivity(intent);
                    }
                }
            }
        });
        //刷新监听
        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The spinner is shown before the first request; it is cleared when the request
        // finishes.
        swipeRecyclerView.setRefreshing(true);
        refresh();

    }


    /**
     * Refreshing and the first load both go straight to requestRemote.
     */
    private void refresh() {
        requestRemote();
    }

    private void requestRemote() {
        // Load-more stays off while the request runs, so reaching the bottom cannot start a second
        // load. It is switched back on when the request finishes.
        mAdapter.setEnableLoadMore(false);
        RequestUtil.getInstance().getRetrofit().create(Room.class).allhot()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TRecommend>() {
                    @Override
                    public void accept(@NonNull TRecommend tRecommend) throws Exception {
                        // A null list leaves the current data in place, but load-more and the
                        // spinner are still reset below.
                        if (tRecommend.getList() != null) {
                            setData(true, tRecommend.getList());
                        }

                        mAdapter.setEnableLoadMore(true);
                        swipeRecyclerView.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error path does the same reset as the success path before onError,
                        // so the spinner and load-more never stay in their request state.
                        mAdapter.setEnableLoadMore(true);
                        swipeRecyclerView.setRefreshing(false);
                        onError(throwable);
                    }
                });
    }

    /**
     * Uses the same paging rule as AllAdapter.setData. Here it is only called with isAll true, so
     * each response replaces the whole grid. For example, 12 rows replace the grid and then call
     * loadMoreEnd(true).
     */
    private void setData(boolean isAll, List<TUser> lives) {
        int size = lives == null ? 0 : lives.size();
        if (isAll) {
            mAdapter.setNewData(lives);
        } else if (size > 0) {
            mAdapter.addData(lives);
        }
        if (size < PAGE_SIZE) {
            mAdapter.loadMoreEnd(isAll);
        } else {
            mAdapter.loadMoreComplete();
        }
    }


}

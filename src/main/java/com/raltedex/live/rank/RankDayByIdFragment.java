/*
 * Shows one paged ranking list for a single user id, taken from the "uid" param or else from the
 * current user. Pull-to-refresh asks for page 1 and load-more asks for mPage; both go through
 * requestSupportList, and each reply lands in setData. setData tells a refresh reply from a
 * further page only by whether the refresh spinner is showing. On a refresh the first three users
 * move into the RankHeadView header and the rest fill the adapter.
 */
package com.raltedex.live.rank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.bean.response.MyFansOrSupport;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.widget.SwipeRecyclerVIew;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class RankDayByIdFragment extends BaseFragment {
    @BindView(R.id.swipe_recycler_view)
    SwipeRecyclerVIew swipeRecyclerView;
    @BindView(R.id.top_bar_layout)
    LinearLayout topBarLayout;
    Unbinder unbinder;
    RankAdapter2 mAdapter;
    RankHeadView headView;
    /**
     * Next page for load-more; set to 2 after each page-1 reply and raised by one after each
     * further page.
     */
    private int mPage = 1;
    /**
     * Rows asked per request; a further page shorter than this ends load-more.
     */
    private int pageSize = 30;
    private View emptyView;
    private int uid;
    /**
     * Collects every in-flight request so onDestroyView can dispose them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment, container, false);
        emptyView = getLayoutInflater().inflate(R.layout.list_empty_view, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        topBarLayout.setVisibility(View.GONE);
        if (getParams() != null) {
            uid = getParams().getInt("uid");
        } else {
            uid = app.me.uid;
        }
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RankAdapter2();
        headView = new RankHeadView(getActivity());
        mAdapter.addHeaderView(headView);
        swipeRecyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(true);
        swipeRecyclerView.setOnLoadMoreListener(mAdapter, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestSupportList(mPage);
            }
        });
        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestSupportList(1);
            }
        });
        swipeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });

        // The spinner is shown before the first request so setData treats its reply as a refresh.
        swipeRecyclerView.setRefreshing(true);
        requestSupportList(1);
    }

    /**
     * On failure the refresh spinner is stopped if it is showing; otherwise the adapter's
     * load-more is marked failed.
     */
    private void requestSupportList(int page) {
        mDisposables.add(RequestUtil.getInstance().getRetrofit().create(User.class)
                .suplist2(uid, page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyFansOrSupport>() {
                    @Override
                    public void accept(MyFansOrSupport myFansOrSupport) throws Exception {

                        setData(myFansOrSupport.getList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                        if (swipeRecyclerView.isRefreshing()) {
                            swipeRecyclerView.setRefreshing(false);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                }));
    }


    public void setData(List<TUser> users) {
        if (users == null || users.size() == 0) {
            if (!swipeRecyclerView.isRefreshing()) {
                // an empty further page only ends loading, the shown list stays
                mAdapter.loadMoreEnd();
                return;
            }
            // An empty refresh clears the header and the rows and shows the empty view.
            headView.setUsers(null);
            mAdapter.setNewData(null);
            swipeRecyclerView.setRefreshing(false);
            mAdapter.setEmptyView(emptyView);
            return;
        }

        // Example: a page-1 reply of 30 users puts users 1-3 in the header and 27 rows in the
        // list, and sets mPage to 2. A later reply of 30 adds 30 rows, sets mPage to 3 and keeps
        // load-more open, while a reply of 12 adds them and ends load-more.
        if (swipeRecyclerView.isRefreshing()) {
            headView.setUsers(users);
            // setUsers has already copied the first three into its own slots, so removing index 0
            // up to three times only trims the list given to the adapter; a list of 2 becomes
            // empty.
            for (int i = 0, size = users.size(); i < 3 && i < size; i++) {
                users.remove(0);
            }
            swipeRecyclerView.setRefreshing(false);
            mAdapter.setNewData(users);
            mPage = 2;
        } else {
            mAdapter.addData(users);
            mPage++;
            if (users.size() < pageSize) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first keeps a late reply from reaching the views that unbind then clears.
        mDisposables.clear();
        unbinder.unbind();
    }
}

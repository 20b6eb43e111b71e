/*
 * Lists the supporters of one user in pages fetched from the suplist endpoint, with the top three
 * shown in a header view and the rest as rows. The first load and each swipe refresh request page
 * 1, and scrolling to the end requests page mPage. Whether a response is treated as a fresh first
 * page or an appended page is decided by the refresh spinner's state, not by the requested page
 * number, so the spinner must be on before a page-1 request.
 */
package com.raltedex.live.rank;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import io.reactivex.functions.Consumer;

import java.util.List;

public class RankByIdFragment extends BaseFragment {
    /**
     * Found with findViewById rather than bound, so unbind does not clear it.
     */
    SwipeRecyclerVIew swipeRecyclerView;
    RankAdapter2 mAdapter;
    /**
     * Inflated once without a parent and reused as the adapter's empty view whenever a refresh
     * returns nothing.
     */
    private View emptyView;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.top_bar_layout)
    LinearLayout topBarLayout;
    RankHeadView headView;
    /**
     * Next page to request when loading more; set to 2 after each first page and incremented after
     * each appended page.
     */
    private int mPage = 1;
    /**
     * Sent as the page size and compared against each appended page to detect the last one.
     */
    private int pageSize = 30;
    private int uid;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.my_fragment, container, false);
        swipeRecyclerView = (SwipeRecyclerVIew) viewContent.findViewById(R.id.swipe_recycler_view);
        emptyView = getLayoutInflater().inflate(R.layout.list_empty_view, null);

        unbinder = ButterKnife.bind(this, viewContent);
        return viewContent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        topBarLayout.setVisibility(View.GONE);
        // Lists the uid passed in the parameters, falling back to app.me.uid when there are none.
        if (getParams() != null) {
            uid = getParams().getInt("uid");
        } else {
            uid = app.me.uid;
        }
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new RankAdapter2();
        headView = new RankHeadView(getActivity());
        // The header takes layout position 0, which RankAdapter2 counts on when numbering rows
        // from 4.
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
        // Turning the spinner on first makes setData treat the initial response as a refresh.
        swipeRecyclerView.setRefreshing(true);
        requestSupportList(1);
    }

    private void requestSupportList(int page) {
        RequestUtil.getInstance().getRetrofit()
                .create(User.class).suplist(uid, page, pageSize)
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
                        // A failed refresh only stops the spinner; a failed load-more marks the
                        // footer as failed instead.
                        if (swipeRecyclerView.isRefreshing()) {
                            swipeRecyclerView.setRefreshing(false);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    public void setData(List<TUser> list) {
        if (list == null || list.size() == 0) {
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

        // Example: a refresh returning 30 users hands the list to the header before dropping its
        // first three, leaving 27 rows, and sets mPage to 2; a following page of 12 is appended,
        // mPage becomes 3, and load-more ends because 12 is below 30.
        if (swipeRecyclerView.isRefreshing()) {
            headView.setUsers(list);
            // the first three users are shown in the header, not in the list
            int size = list.size();
            for (int i = 0; i < 3 && i < size; i++) {
                list.remove(0);
            }
            swipeRecyclerView.setRefreshing(false);
            mAdapter.setNewData(list);
            mPage = 2;
        } else {
            mAdapter.addData(list);
            mPage++;
            if (list.size() < pageSize) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.top_bar_back)
    public void onViewClicked() {
        getActivity().onBackPressed();
    }
}

/*
 * Shows one ranking: the first three users in a RankHeadView header and the rest as RankAdapter2
 * rows, with no paging of its own. A parent creates it with newInstance, which stores the refresh
 * listener and anchor mode, and later pushes data in through setData; pull-to-refresh only calls
 * that listener back. Tapping a row or a header slot opens MyAnchorHomePage for the tapped user.
 */
package com.raltedex.live.rank;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.v2.activity.anchor.MyAnchorHomePage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.widget.SwipeRecyclerVIew;

import java.util.List;

import org.json.JSONObject;

public class RankFragment extends BaseFragment {

    /**
     * 显示日榜的recyclerView
     */
    SwipeRecyclerVIew swipeRecyclerView;
    /**
     * 回调刷新父Fragment
     */
    private SwipeRefreshLayout.OnRefreshListener listener;

    /**
     * Set by newInstance; when true, both the header and the adapter switch to anchor mode before
     * the header is attached.
     */
    boolean isAnchor = false;
    //前三名以外的数据
    private List<TUser> outOfThreeData;
    //空数据view
    private View emptyView = null;
    //用于显示前三名的头部
    RankHeadView headView;
    //用于显示其他名次的适配器
    RankAdapter2 mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        swipeRecyclerView = (SwipeRecyclerVIew) view.findViewById(R.id.swipe_recycler_view);
        view.findViewById(R.id.hron_bar).setVisibility(View.GONE);
        emptyView = inflater.inflate(R.layout.list_empty_view, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RankAdapter2();
        headView = new RankHeadView(getActivity());
        if (isAnchor) {
            mAdapter.isAnchor();
            headView.isAnchor();
        }

        mAdapter.addHeaderView(headView);
        swipeRecyclerView.setAdapter(mAdapter);
        // Load-more stays off because the whole list arrives in one setData call.
        mAdapter.setEnableLoadMore(false);
        swipeRecyclerView.setOnRefreshListener(listener);
        swipeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap before data arrives, or on an empty ranking, does nothing; otherwise the
                // row position indexes outOfThreeData, the list without the top three.
                if (outOfThreeData==null||outOfThreeData.size()==0){
                    return;
                }
                //点击条目
                try {
                    // The target screen gets a JSON string with the tapped user's uid as userid
                    // and the signed-in user's uid as anchorId.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userid",outOfThreeData.get(position).uid);
                    jsonObject.put("anchorId",app.me.uid);
                    startActivity(MyAnchorHomePage.class,jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        headView.setOnItemClickListener(new RankHeadView.ItemClickListener() {
            @Override
            public void onItemClick(TUser tUser) {
                if (tUser==null){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userid",tUser.uid);
                    jsonObject.put("anchorId",app.me.uid);
                    startActivity(MyAnchorHomePage.class,jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 构造一个显示日榜fragment
     *
     * @param listener 回调刷新父Fragment
     */
    public static RankFragment newInstance(SwipeRefreshLayout.OnRefreshListener listener, boolean isAnchor) {
        RankFragment dayFragment = new RankFragment();
        dayFragment.listener = listener;
        dayFragment.isAnchor = isAnchor;
        return dayFragment;
    }


    /**
     * 设置数据，如果没有数据则显示空数据的视图
     */
    public void setData(List<TUser> tUsers) {
        // The spinner is stopped on every call, empty or not, since the parent's refresh ends
        // here.
        swipeRecyclerView.setRefreshing(false);
        if (tUsers == null || tUsers.size() == 0) {
            headView.setUsers(null);
            mAdapter.setNewData(null);
            // On an empty ranking the list's child views are replaced by the empty view after the
            // header and rows are cleared.
            swipeRecyclerView.removeAllViews();
            swipeRecyclerView.addView(emptyView);
            return;
        }
        headView.setUsers(tUsers);
        // Example: 10 users give the header users 1-3 and leave 7 rows; 2 users leave slot 3
        // hidden and no rows. The same trimmed list is kept for row clicks.
        for (int i = 0, size = tUsers.size(); i < 3 && i < size; i++) {
            tUsers.remove(0);
        }
        mAdapter.setNewData(tUsers);
        this.outOfThreeData = tUsers;
    }
}

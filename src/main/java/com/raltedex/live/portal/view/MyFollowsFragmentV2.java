/*
 * Shows the users one user follows. onCreateView binds the views; onActivityCreated picks the uid,
 * wires the adapter, divider, row click and refresh, then starts a first load. Every load goes
 * through doRequest, which replaces the contents of myFollows with the reply and calls
 * notifyDataSetChanged. The list therefore always mirrors the latest reply.
 */
package com.raltedex.live.portal.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.adapter.FollowsAdapterV2;
import com.raltedex.live.common.widget.SwipeListView;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.list.concrete.OnRefreshListener;
import com.raltedex.live.v2.activity.anchor.MyAnchorHomePage;
import com.raltedex.live.v2.app.app;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Users that one user follows (1/user/follows), with pull-to-refresh. The list comes whole, so
 * there is no load-more. A row opens that user's home page; the follow button unfollows.
 */
public class MyFollowsFragmentV2 extends BaseFragment {

    /**
     * Sets whose follows are listed; it is set once in onActivityCreated and used by every load.
     */
    private int mUserId;
    /**
     * The field is final, so loads change its contents but never replace the list handed to the
     * adapter.
     */
    private final List<TUser> myFollows = new ArrayList<>();
    private FollowsAdapterV2 followsAdapter;

    Unbinder unbinder;
    @BindView(R.id.mayfollowsLv)
    SwipeListView followedLv;
    @BindView(R.id.fl_empty_view)
    FrameLayout fl_empty_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_myfollows, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("关注");
        // Without params, the list belongs to the logged-in user.
        if (getParams() != null) {
            mUserId = getParams().getInt("uid");
        } else {
            mUserId = app.me.uid;
        }

        followsAdapter = new FollowsAdapterV2(getActivity());
        followsAdapter.setData(myFollows);
        followedLv.setAdapter(followsAdapter);
        followedLv.setEmptyView(fl_empty_view);
        followedLv.getListView().setDivider(new ColorDrawable(Color.parseColor("#e0e0e7")));
        followedLv.getListView().setDividerHeight(1);
        followedLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item opens nothing.
                TUser user = followsAdapter.getItem(position);
                if (user == null) {
                    return;
                }
                // JSONObject.put declares JSONException, hence the try; a failure only prints a
                // stack trace and no page opens.
                try {
                    JSONObject jsobj = new JSONObject();
                    jsobj.put("userid", user.uid);
                    jsobj.put("anchorId", 0);
                    // The home page reads its parameters from this JSON string: the row's uid as
                    // userid, with anchorId 0.
                    startActivity(MyAnchorHomePage.class, jsobj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        followedLv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRequest();
            }
        });

        // Shows the loading state for the first load, which the next call starts directly.
        followedLv.setRefreshing(true);
        doRequest();
    }

    private void doRequest() {
        // Loads can overlap, since each refresh starts a new one; each reply overwrites the list,
        // so the one that arrives last wins.
        RequestUtil.getInstance().getRetrofit()
                .create(User.class)
                .centerfols(mUserId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(users -> {
                    // The view may be gone by the time the reply arrives.
                    if (followedLv == null) {
                        return;
                    }
                    // Loading ends before the data changes, on success and on failure alike.
                    followedLv.onLoadingDataComplete(false);
                    myFollows.clear();
                    // A null reply leaves the list empty.
                    if (users != null) {
                        myFollows.addAll(users);
                    }
                    followsAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // The error is reported even when the view is gone.
                    if (followedLv != null) {
                        followedLv.onLoadingDataComplete(false);
                    }
                    onError(throwable);
                });
    }
}

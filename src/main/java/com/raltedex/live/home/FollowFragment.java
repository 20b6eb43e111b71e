/*
 * Lists followed anchors in a vertical list, using HomeFollowAdapter with data from the getfollows
 * request. Each response is flattened in the order living, recommended, lived. Every user is
 * marked as a fan and given a follow type, then appended to the adapter. The first load and
 * pull-to-refresh both run getItems. Taps open the live-watch screen or the anchor dialog, and the
 * cancel-fan callback sends an unfollow request that reloads the list when it succeeds.
 */
package com.raltedex.live.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.home.adapter.HomeFollowAdapter;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TFollow;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Room;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.v2.activity.anchor.AnchorHomeDlg;
import com.raltedex.live.widget.SwipeRecyclerVIew;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment {

    SwipeRecyclerVIew swipeRecyclerView;
    HomeFollowAdapter mHomeFollowAdapter;
    /**
     * Passed to the HomeFollowAdapter constructor and cleared at the start of every successful
     * load.
     */
    private List<TUser> tFollowList = new ArrayList<>();//关注播主List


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
        mHomeFollowAdapter = new HomeFollowAdapter(R.layout.manager_group_list_item_parent_v2, tFollowList);
        swipeRecyclerView.setAdapter(mHomeFollowAdapter);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getItems();
            }
        });
        mHomeFollowAdapter.setiHomeFollowAdapterLisenter(new HomeFollowAdapter.HomeFollowAdapterLisenter() {
            @Override
            public void onClickcancelFans(int position) {
                toggleFollow(position, true);
            }

            @Override
            public void onClickItem(TUser tUser) {
                // Normal and living entries open LiveWatchActivity with the user as JSON; any
                // other type, such as lived, opens AnchorHomeDlg for the user's uid.
                if (tUser.getFollow_type() == FollowAdapter.TYPE_NORMAL || tUser.getFollow_type() == FollowAdapter.TYPE_LIVING) {
                    Intent intent = new Intent(getActivity(), LiveWatchActivity.class);
                    intent.putExtra("userInfo", JSON.toJSONString(tUser));
                    intent.putExtra("cover", tUser.getCover());
                    intent.putExtra("userCount", tUser.getEnters());
                    intent.putExtra("data", JSON.toJSONString(tUser));
                    startActivity(intent);
                } else {
                    new AnchorHomeDlg(getActivity(), tUser.getUid(), 0, "1").show(getActivity());
                }
            }
        });
        // The spinner is shown before the first load; getItems clears it on both success and
        // failure.
        swipeRecyclerView.setRefreshing(true);
        getItems();

    }

    /***
     * true 取消
     * false 关注
     * @param on_off
     */
    private void toggleFollow(int uid, final boolean on_off) {
        String str;
        if (on_off) {
            str = "off";
        } else {
            str = "on";
        }
        RequestUtil.getInstance().getRetrofit().create(User.class)
                .follows(str, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (on_off) {
                            getItems();
                            Toast.makeText(getContext(), "取消关注", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "关注成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }


    public void getItems() {
        RequestUtil.getInstance().getRetrofit().create(Room.class)
                .getfollows()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TFollow>() {
                    @Override
                    public void accept(@NonNull TFollow tFollow) throws Exception {
                        // tFollowList is cleared before the new rows are built and appended
                        // through addData.
                        tFollowList.clear();
                        List<TUser> followList = new ArrayList<>();

                        if (tFollow != null) {
                            List<TUser> living = tFollow.getLiving();
                            List<TUser> recommend = tFollow.getRecommend();
                            List<TUser> lived = tFollow.getLived();
                            if (living != null && living.size() > 0) {
                                for (TUser user : living) {
                                    // Each user in all three groups is marked isfan; only living
                                    // users also get setLiving(true).
                                    user.isfan = true;
                                    user.setLiving(true);
                                    user.setFollow_type(HomeFollowAdapter.TYPE_LIVING);
                                    followList.add(user);
                                }
                            }
                            if (recommend != null && recommend.size() > 0) {
                                for (TUser user : recommend) {
                                    user.isfan = true;
                                    // Recommended users are set to TYPE_NORMAL here, unlike
                                    // FollowAdapter, which leaves their type alone.
                                    user.setFollow_type(HomeFollowAdapter.TYPE_NORMAL);
                                    followList.add(user);
                                }
                            }
                            if (lived != null && lived.size() > 0) {
                                for (TUser user : lived) {
                                    user.isfan = true;
                                    user.setFollow_type(HomeFollowAdapter.TYPE_LIVED);
                                    followList.add(user);
                                }
                            }


                        }
                        mHomeFollowAdapter.addData(followList);
                        swipeRecyclerView.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the spinner is cleared and the list keeps its current rows.
                        swipeRecyclerView.setRefreshing(false);
                        onError(throwable);
                    }
                });
    }

}

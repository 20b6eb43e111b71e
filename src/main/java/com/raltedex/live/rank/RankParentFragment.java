/*
 * Hosts the two ranking pages, anchors first and users second, each a RankParentFragment2, under
 * tabs placed in the action bar. One refresh fetches topRank and gives each page its day and all
 * lists. That call runs once at the end of onActivityCreated and again through the listener that
 * every child page receives, so a pull-to-refresh in any inner list reloads all four lists. The
 * options menu leads to a web page with the reward URL.
 */
package com.raltedex.live.rank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TRank;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.v2.common.base.CommonParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RankParentFragment extends BaseFragment {
    ViewPager rankPager;
    TabLayout tab_layout;
    RankParentFragment2 anchor;
    RankParentFragment2 user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_parent, container, false);
        rankPager = (ViewPager) view.findViewById(R.id.rank_pager);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start so that the action bar holding the tabs is shown.
        getSupportActivity().showActionBar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);//开启 fragment actionbar 菜单
        setDisplayHomeAsUpEnabled(false);
        // The tab layout lives in a custom action bar view, not in this fragment's layout.
        View view = View.inflate(getContext(), R.layout.main_tab, null);
        tab_layout = (TabLayout) view.findViewById(R.id.tabs);
        setCustomView(view);

        final List<Fragment> list = new ArrayList<>();// viewpager 数据源

        SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        };

        // Both pages share one listener, so refreshing one reloads both.
        user = RankParentFragment2.newInstance(listener, false);
        anchor = RankParentFragment2.newInstance(listener, true);


        list.add(anchor);//主播榜
        list.add(user);

        // Titles follow list order: index 0 is the anchor page and index 1 the user page.
        final String[] title = new String[]{"明星榜","富豪榜"};//tabTitle

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        if (savedInstanceState != null) {
            // Drop pages restored by the child manager so the adapter uses the new instances.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                // The tag matches the name FragmentPagerAdapter gives its pages, view id plus
                // position, so these are the pages it would reattach instead of calling getItem.
                Fragment old = getChildFragmentManager().findFragmentByTag("android:switcher:" + rankPager.getId() + ":" + i);
                if (old != null) ft.remove(old);
            }
            ft.commitAllowingStateLoss();
            // Running the removal now, before setAdapter, means the adapter no longer finds the
            // old pages.
            getChildFragmentManager().executePendingTransactions();
        }

        rankPager.setAdapter(pagerAdapter);
        tab_layout.setupWithViewPager(rankPager);

        refresh();//刷新数据

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item, whatever its id, opens the reward web page with the server's reward
        // URL and a fixed title.
        CommonParams params = new CommonParams();
        params.add("url",getApp().getChatServer().getRewardUrl());
        params.add("title","日榜奖励");
        startActivity(NativeWebFragment.class, params);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.earn, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * 发起网络请求，获取数据，分别放到两个Fragment中
     */
    public void refresh() {
        // The reply is handled on the main thread and goes to the two pages created in
        // onActivityCreated; an error reply changes nothing on screen.
        RequestUtil.getInstance()
                .getRetrofit()
                .create(User.class)
                .topRank()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TRank>() {
                    @Override
                    public void accept(TRank tRank) throws Exception {
                        anchor.setDayData(tRank.getAnchorDay(), tRank.getAnchorAll());
                        user.setDayData(tRank.getUserDay(), tRank.getUserAll());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


}

/*
 * Splits one ranking, anchor or user by isAnchor, into two RankFragment pages under its own tabs.
 * newInstance stores the refresh listener and the mode, and onActivityCreated passes both to the
 * two children. The parent pushes data through setDayData, which forwards each list to its page.
 */
package com.raltedex.live.rank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.data.TUser;

import java.util.ArrayList;
import java.util.List;

public class RankParentFragment2 extends BaseFragment {
    ViewPager rankPager;
    TabLayout rankTab;
    private boolean isAnchor = false;
    SwipeRefreshLayout.OnRefreshListener listener;
    /**
     * 装着两个Fragment
     */
    RankFragment day;
    /**
     * Both pages are created in onActivityCreated, so setDayData depends on that having run.
     */
    RankFragment all;

    /**
     * 构造一个管理两个Fragment的父Fragment
     */
    public static RankParentFragment2 newInstance(SwipeRefreshLayout.OnRefreshListener listener, boolean isAnchor) {
        RankParentFragment2 allRankFragment = new RankParentFragment2();
        allRankFragment.isAnchor = isAnchor;
        allRankFragment.listener = listener;
        return allRankFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        rankPager = (ViewPager) view.findViewById(R.id.rank_pager);
        rankTab = (TabLayout) view.findViewById(R.id.rank_tab);
        return view;
    }

    /**
     * dayData goes to the first page and allData to the second; each RankFragment then splits off
     * its own top three.
     */
    public void setDayData(ArrayList<TUser> dayData, ArrayList<TUser> allData) {
        day.setData(dayData);
        all.setData(allData);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final List<Fragment> list = new ArrayList<>();
        // New child instances are made on each call, and the adapter serves them by index.
        day = RankFragment.newInstance(listener, isAnchor);
        all = RankFragment.newInstance(listener, isAnchor);
        list.add(day);
        list.add(all);
        // Index 0 titles the day page and index 1 the all page, matching list order.
        final String[] titles = {"今日","昨日"};
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        rankPager.setAdapter(pagerAdapter);
        rankTab.setupWithViewPager(rankPager);
    }
}

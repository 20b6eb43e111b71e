/*
 * Shows a two-page level screen: an anchor page and a richer page held in a pager, with two
 * tappable headers whose underline views mark the active page. Views are bound in onCreateView and
 * released in onDestroyView. The action bar, the pager and the first selection are set up in
 * onActivityCreated, after binding, because they use the bound fields. A header tap moves the
 * pager through onTabChanged and then switches the underlines with setCurrentTab.
 */
package com.raltedex.live.portal.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.ui.widget.TabView;
import com.raltedex.live.v2.controls.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyLevelFragment extends BaseFragment implements TabView.OnTabChangeListener {

    /**
     * Held from onCreateView so that onDestroyView can release the bound views; it is null after
     * that.
     */
    Unbinder unbinder;

    @BindView(R.id.anchorLine)
    TextView anchorLine;
    @BindView(R.id.richerLine)
    TextView richerLine;
    @BindView(R.id.myLevelViewPager)
    NoScrollViewPager myLevelViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_mylevel, container, false);
        // Binding must happen before onActivityCreated, which reads anchorLine, richerLine and
        // myLevelViewPager.
        unbinder= ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.action_bar_title,null);
        TextView titleTv = (TextView) view.findViewById(R.id.action_bar_title);

        titleTv.setText("我的等级ss");

        setCustomView(view);
        setActionBar();
        setActionBarTextColor(getResources().getColor(R.color.black));
        setIcon(R.drawable.back);

        // The list order fixes the page indexes: the anchor page is 0 and the richer page is 1.
        // These match the header ids handled in onClick and the positions tested in setCurrentTab.
        AnchorLevelFragment anchorLevelFragment = new AnchorLevelFragment();
        RicherLevelFragment richerLevelFragment = new RicherLevelFragment();
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(anchorLevelFragment);
        fragments.add(richerLevelFragment);
        // The child fragment manager attaches the pages to this fragment rather than to the
        // activity.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), fragments);
        myLevelViewPager.setAdapter(adapter);

        // 默认显示主播界面
        setCurrentTab(0);

    }

    @OnClick({R.id.anchorLevelLl, R.id.richerLevelLl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.anchorLevelLl:
                onTabChanged(0);
                setCurrentTab(0);
                break;
            case R.id.richerLevelLl:
                onTabChanged(1);
                setCurrentTab(1);
                break;
        }
    }

    /**
     * Only moves the pager; the caller is left to switch the underline views.
     */
    @Override
    public void onTabChanged(int index) {
        myLevelViewPager.setCurrentItem(index);
    }

    /**
     * Serves the fixed page list in order. Its page-selected callback maps positions 0 and 1 onto
     * setCurrentTab and ignores any other position.
     */
    class PagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        private List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    setCurrentTab(0);
                    break;
                case 1:
                    setCurrentTab(1);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Any position other than 0 or 1 leaves both underline views unchanged.
     */
    public void setCurrentTab(int position) {
        if (position == 0) {
            anchorLine.setVisibility(View.VISIBLE);
            richerLine.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            anchorLine.setVisibility(View.INVISIBLE);
            richerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the bound view fields and the header click listeners;
        // setting unbinder to null marks it as released.
        unbinder.unbind();
        unbinder=null;
    }
}

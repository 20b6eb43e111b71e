/*
 * Hosts two chat-list pages, AttentionList and NotAttentionList, in a NoScrollViewPager with a
 * TabLayout header. onCreateView inflates the layout and binds the pager. onActivityCreated then
 * builds the page list, inflates the tab header, passes it to setCustomView and links the tabs to
 * the pager through ItemsPagerAdapter, so the pager must already be bound by then. ChatMsgItemInfo
 * is a plain holder for one chat-list entry's profile and latest-message fields.
 */
package com.raltedex.live.v2.activity.anchor;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.v2.activity.anchor.chat.AttentionList;
import com.raltedex.live.v2.activity.anchor.chat.NotAttentionList;
import com.raltedex.live.v2.controls.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChatListFragment extends BaseFragment {
    @BindView(R.id.vp_viewpager)
    NoScrollViewPager vp_viewpager;
    /**
     * Not bound by ButterKnife; it is taken from the header view inflated in onActivityCreated.
     */
    TabLayout tab_layout;

    private ArrayList<Fragment> fragments;
    Unbinder unbinder;

    /**
     * Field values are listed by toString for logging.
     */
    public class ChatMsgItemInfo {
        public int uid;
        public String avatar;
        public int identity;
        public boolean sex;
        public int anchorLevel;
        public String nickname;
        public boolean verified;
        public int userLevel;
        public String latestTimeMsg;
        public int officialVerifiy;
        public int latestTime;
        public String city;

        @Override
        public String toString() {
            return "ChatMsgItemInfo{" +
                    "uid=" + uid +
                    ", avatar='" + avatar + '\'' +
                    ", identity=" + identity +
                    ", sex=" + sex +
                    ", anchorLevel=" + anchorLevel +
                    ", nickname='" + nickname + '\'' +
                    ", verified=" + verified +
                    ", userLevel=" + userLevel +
                    ", latestTimeMsg='" + latestTimeMsg + '\'' +
                    ", officialVerifiy=" + officialVerifiy +
                    ", latestTime=" + latestTime +
                    ", city='" + city + '\'' +
                    '}';
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.v2_dianbo_anchor_chat_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound pager; unbinding the same binding twice throws, so unbinder is set to
        // null afterwards.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragments = new ArrayList<>();
        //加载头部
        View tab = View.inflate(getContext(), R.layout.main_tab, null);
        tab_layout = (TabLayout) tab.findViewById(R.id.tabs);
        setCustomView(tab);

        AttentionList attentionList = new AttentionList();
        NotAttentionList notAttentionList = new NotAttentionList();

        fragments.add(attentionList);
        fragments.add(notAttentionList);

        // Uses the child fragment manager, so the pages are nested inside this fragment's
        // lifecycle.
        ItemsPagerAdapter itemsPagerAdapter = new ItemsPagerAdapter(getChildFragmentManager(), getActivity(), fragments);
        vp_viewpager.setAdapter(itemsPagerAdapter);
        // The tab labels come from ItemsPagerAdapter.getPageTitle.
        tab_layout.setupWithViewPager(vp_viewpager);
    }

    /**
     * The page count comes from titles, not from fragments, so both must keep the same length and
     * order. Position 1, for example, shows NotAttentionList under the second title.
     */
    public class ItemsPagerAdapter extends FragmentPagerAdapter {
        Context mContext;

        List<Fragment> fragments;

        String[] titles = new String[]{"好友", "未关注"};
        private LayoutInflater mInflater;

        public ItemsPagerAdapter(FragmentManager fm, Context context, List<Fragment> data) {
            super(fm);
            mContext = context;
            fragments = data;
        }

        @Override
        public Fragment getItem(int i) {
            // Each page must be a BaseFragment, or this cast throws ClassCastException.
            return (BaseFragment) fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an analytics event named ChatListFragment each time the fragment resumes.
        MobclickAgent.onEvent(getActivity(),"ChatListFragment");
    }

}

/*
 * Home screen that hosts three tabs in a pager: follow, recommend and all, titled 关注, 热门 and 最新.
 * It opens on the middle tab. The TabLayout is inflated into the action bar as a custom view, and
 * the home-as-up indicator is replaced with a search icon. Any options-menu selection or
 * InviteFriendEvent runs inviteFriend. That method fetches share info on first use, caches it on
 * the app object, then opens MySharePage. An EventMessenger whose from is 27 returns the pager to
 * the default tab.
 */
package com.raltedex.live.home;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TShare;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.v2.activity.anchor.MySharePage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.controls.NoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ConstantConditions")
public class HomeFragmentV2 extends BaseFragment {

    /**
     * Held in tab order; index i must match titles[i].
     */
    private ArrayList<Fragment> fragments;
    TabLayout tab_layout;
    public NoScrollViewPager vp_viewpager;
    /**
     * Index 1 is RecommendFragment, titled 热门.
     */
    private static final int mDefaultViewPager = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.v2_home_fragment, container, false);
        vp_viewpager = layout.findViewById(R.id.vp_viewpager);
        return layout;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        getSupportActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_search);
        // The tab view is inflated without a parent and placed in the action bar, so the tabs are
        // not part of this fragment's layout.
        View tabView = View.inflate(getContext(), R.layout.main_tab, null);
        tab_layout = tabView.findViewById(R.id.tabs);
        setCustomView(tabView);
        fragments = new ArrayList<Fragment>();
        RecommendFragment recommendFragment = new RecommendFragment();
        FollowFragment followFragment = new FollowFragment();
        AllFragment allFragment = new AllFragment();
        // The order of these adds sets the tab positions 0, 1 and 2 that the titles follow.
        fragments.add(followFragment);//1
        fragments.add(recommendFragment);//2
        fragments.add(allFragment);//3
        HomeFragmentV2.ItemsPagerAdapter mAdapter = new HomeFragmentV2.ItemsPagerAdapter(getChildFragmentManager(), getActivity(), fragments);
        vp_viewpager.setAdapter(mAdapter);
        // setupWithViewPager labels the tabs from getPageTitle.
        tab_layout.setupWithViewPager(vp_viewpager);
        // With three pages and a limit of 3, all pages stay alive, so each child's first load runs
        // once and switching tabs does not rebuild their views.
        vp_viewpager.setOffscreenPageLimit(3);
        vp_viewpager.setNoScroll(false);
        if (vp_viewpager != null) {
            vp_viewpager.setCurrentItem(mDefaultViewPager);  //设置默认显示第二个TABle
        }
        getTab();
    }

    public void getTab() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The action bar is shown on every start because the tabs live in it.
        getSupportActivity().showActionBar();
    }

    /**
     * getCount comes from titles (3) while getItem indexes fragments, so fragments needs at least
     * three entries.
     */
    public class ItemsPagerAdapter extends FragmentPagerAdapter {
        Context mContext;
        List<Fragment> fragments;

        public ItemsPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
            super(fm);
            mContext = context;
            this.fragments = fragments;
        }

        String[] titles = {"关注", "热门", "最新"};

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The only menu here is R.menu.invite, and any item selected runs inviteFriend.
        inviteFriend();
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null share body means share info has not been fetched yet. The first call fetches it and
     * stores the body as content plus url plus "  邀请码: " plus the uid. For example, content "A",
     * url "B" and uid 42 give "AB  邀请码: 42". The rule and withdraw fields are stored too, then the
     * page opens. Later calls open the page at once.
     */
    public void inviteFriend() {
        if (getApp().getShareBody() == null) {
            RequestUtil.getInstance().getRetrofit().create(User.class)
                    .shareInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TShare>() {
                        @Override
                        public void accept(@NonNull TShare TShare) throws Exception {
                            getApp().setShareBody(TShare.getContent() + TShare.getUrl() + "  邀请码: " + app.me.uid);
                            getApp().setShareRule(TShare.getRule());
                            getApp().setWithdrawBank(TShare.getWithdrawBank());
                            getApp().setWithdrawAmount(TShare.getWithdrawAmount());
                            getApp().setShareWithdrawHelp(TShare.getShareWithdrawHelp());
                            getApp().setWithdrawSwitch(TShare.getWithdrawSwitch());
                            startActivity(MySharePage.class);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // On failure the page does not open and the body stays null, so the
                            // next call fetches again.
                            onError(throwable);
                        }
                    });
        } else {
            startActivity(MySharePage.class);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteFriendEvent event) {
        inviteFriend();
    }


    /**
     * Builds a dialog with a custom title showing the share rule. Choice 0 copies the cached share
     * body to the clipboard and shows the copy message, choice 1 shares the body, and any other
     * choice just closes the dialog.
     */
    private void showInviteDialog() {
        View titleView = View.inflate(getActivity(), R.layout.share_title, null);
        ((TextView) titleView.findViewById(R.id.alertTitle)).setText("分享邀请码");
        ((TextView) titleView.findViewById(R.id.alertMessage)).setText(getApp().getShareRule());
        new AlertDialog.Builder(getActivity())
                .setCustomTitle(titleView)
                .setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_alert_dialog, R.id.text, getResources().getStringArray(R.array.shareButton)), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(getApp().getShareBody());
                                showToast(getApp().getShareCopy());
                                break;
                            case 1:
                                getApp().share(getActivity(), getApp().getShareBody());
                                dismissProgress();
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                }).create()

                .show();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.invite, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessenger e) {
        // Messages whose from is not 27 are ignored.
        if (e.from == 27) {
            if (vp_viewpager != null) {
                vp_viewpager.setCurrentItem(mDefaultViewPager);  //设置默认显示第二个TABle
            }
        }

    }
}

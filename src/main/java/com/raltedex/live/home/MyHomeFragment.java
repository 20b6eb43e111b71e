/*
 * Hosts the home screen: a tab strip over a ViewPager, plus search, invite and customer-service
 * buttons. Views are bound in onCreateView. Once the activity exists, getTab requests the tab
 * list, and setTab then builds the pages: two fixed tabs, one tab per server entry, then two more
 * fixed tabs. The invite button loads share info into the shared app object the first time, then
 * opens the share page. onDestroyView cancels the pending tab request before unbinding the views.
 */
package com.raltedex.live.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.home.widget.ChargeTabFragment;
import com.raltedex.live.home.widget.OtherTabFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TOther;
import com.raltedex.live.http.data.TShare;
import com.raltedex.live.http.data.TTab;
import com.raltedex.live.http.rest.Room;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.v2.activity.anchor.MySharePage;
import com.raltedex.live.v2.activity.home.SearchFragment;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.CommonParams;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MyHomeFragment extends BaseFragment {
    @BindView(R.id.home_viewpagertab)
    SmartTabLayout homeViewpagertab;
    @BindView(R.id.home_viewpager)
    ViewPager vpViewpager;
    /**
     * Released in onDestroyView; after that, the bound view fields are null.
     */
    Unbinder unbinder;

    /**
     * Holds the latest tab response; it is assigned before setTab reads it.
     */
    private TOther tOther;
    /**
     * Kept so onDestroyView can cancel the request. A late response would otherwise reach setTab
     * after its views had been cleared by unbind.
     */
    private Disposable tabDisposable;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v2_home_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        // Runs after onCreateView has bound the views that setTab needs.
        getTab();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if getTab never subscribed.
        if (tabDisposable != null) {
            tabDisposable.dispose();
        }
        unbinder.unbind();
    }

    /**
     * A null share body means share info has not been loaded yet. The first call fetches it,
     * caches the body and five withdraw and share fields on the app object, then opens the share
     * page; later calls open the page directly. This subscription is not stored, so onDestroyView
     * does not cancel it.
     */
    public void inviteFriend() {
        if (getApp().getShareBody() == null) {
            RequestUtil.getInstance().getRetrofit().create(User.class).shareInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<TShare>) share -> {
                        // The body is the content, then the URL, then an invite-code label with
                        // the current user's uid.
                        getApp().setShareBody(share.getContent() + share.getUrl() + "  邀请码: " + app.me.uid);
                        getApp().setShareRule(share.getRule());
                        getApp().setWithdrawBank(share.getWithdrawBank());
                        getApp().setWithdrawAmount(share.getWithdrawAmount());
                        getApp().setShareWithdrawHelp(share.getShareWithdrawHelp());
                        getApp().setWithdrawSwitch(share.getWithdrawSwitch());
                        startActivity(MySharePage.class);

                    }, (Consumer<Throwable>) throwable -> onError(throwable));
        } else {
           startActivity(MySharePage.class);
        }

    }

    /**
     * One handler serves all three buttons and dispatches on the clicked view's id.
     */
    @OnClick({R.id.home_search, R.id.home_invite, R.id.home_customer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_search:
                startActivity(SearchFragment.class);
                break;
            case R.id.home_customer:
                CommonParams p = new CommonParams();
                // The customer-service page URL comes from the chat server's help URL.
                p.add("url", getApp().getChatServer().getHelpUrl());
                p.add("title", "在线客服");
                startActivity(NativeWebFragment.class, p);
                break;
            case R.id.home_invite:
                inviteFriend();
                break;
        }
    }

    public void getTab() {
        tabDisposable = RequestUtil.getInstance().getRetrofit().create(Room.class).getTab()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<TOther>) data -> {
                    tOther = data;
                    setTab();
                }, (Consumer<Throwable>) throwable -> onError(throwable));

    }

    /**
     * Page order is 关注, 热门, each server tab in response order, 收费, then 最新. For example, 3 server
     * tabs give 7 pages, and every server tab uses OtherTabFragment.
     */
    private void setTab() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        creator.add(FragmentPagerItem.of("关注", FollowFragment.class));
        creator.add(FragmentPagerItem.of("热门", RecommendFragment.class));
        List<TTab> list = tOther.getList();
        // Built in step with the server tabs, so entry i belongs to server tab i, which is page i
        // + 2. Type 1 tabs store their numeric id as a string; any other type stores its content.
        ArrayList<String> otheridList = new ArrayList<String>();
        for (TTab dataObject : list) {
            creator.add(FragmentPagerItem.of(dataObject.name, OtherTabFragment.class));
            if (dataObject.getType() == 1) {
                otheridList.add(String.valueOf(dataObject.id));
            } else {
                otheridList.add(dataObject.getContent());
            }
        }
        getApp().setOtherListId(otheridList);
        creator.add(FragmentPagerItem.of("收费", ChargeTabFragment.class));
        creator.add(FragmentPagerItem.of("最新", AllFragment.class));
        FragmentPagerItems pages = creator.create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        vpViewpager.setAdapter(adapter);
        homeViewpagertab.setViewPager(vpViewpager);
        // Index 1 is the 热门 page, so that page opens first whatever the server returns.
        vpViewpager.setCurrentItem(1);
    }
}

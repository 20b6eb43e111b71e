/*
 * Shows the 热门 grid of live users with an ad banner as its header. onActivityCreated sets up the
 * grid, banner clicks, item clicks and pull-to-refresh, then starts the first refresh. Each
 * refresh runs the recommend request and the banner request side by side. The banner auto-scrolls
 * only while it has more than one image, starting and stopping with the fragment's resume and
 * pause. On resume, a top-notice message is registered and a notice widget is created to display
 * TopNoticeEvent data.
 */
package com.raltedex.live.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.eventbus.TopNoticeEvent;
import com.raltedex.live.home.adbanner.AdBanner;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TBanner;
import com.raltedex.live.http.data.TBannerItem;
import com.raltedex.live.http.data.TRecommend;
import com.raltedex.live.http.data.TShare;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Main;
import com.raltedex.live.http.rest.Room;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.live.widget.MyLiveNotice;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.v2.activity.anchor.MySharePage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.v2.common.tcp.MessageHandler;
import com.raltedex.live.widget.SwipeRecyclerVIew;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment  {
    /**
     * Used only by setData to decide whether load-more has ended.
     */
    private static final int PAGE_SIZE = 20;
    SwipeRecyclerVIew swipeRecyclerView;
    MainPageAdapter mAdapter;
    AdBanner mBanner;
    /**
     * Non-null only while the banner has more than one image and is auto-scrolling; getBannerData
     * sets and clears it.
     */
    ConvenientBanner mConvenientBanner;
    /**
     * Holds the items from the most recent non-empty banner response.
     */
    ArrayList<TBannerItem> list;
    /**
     * Recreated on every onResume; onEvent writes into it.
     */
    public MyLiveNotice liveNotice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        swipeRecyclerView = (SwipeRecyclerVIew) view.findViewById(R.id.swipe_recycler_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The column count comes from AppCompatApplication.RECOMMEND_COL.
        swipeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),AppCompatApplication
             .RECOMMEND_COL));
        mBanner = new AdBanner(getActivity());
        mBanner.setBannerClickListener(item -> {
            // Any jump URL containing "sharepage" goes to the invite flow, whatever its jump type.
            if(item.getJumpUrl().contains("sharepage")){
                inviteFriend();
                return;
            }
            // Jump type "0" opens the URL in the in-app web page. Any other type hands it to the
            // system as ACTION_VIEW, and any exception, such as no app able to open the URI, is
            // ignored.
            if ("0".equals(item.getJumpType()) ) {
                CommonParams p = new CommonParams();
                p.add("url", item.getJumpUrl());
                startActivity(NativeWebFragment.class, p);
            } else {
                try {
                    Uri uri=Uri.parse(item.getJumpUrl());
                    Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }catch (Exception e){}
            }
        });

        mAdapter = new MainPageAdapter();
        // The banner view becomes the grid's header above the user cards.
        mAdapter.addHeaderView(mBanner.getView());
        mAdapter.setPaddingSize(AppCompatApplication.RECOMMEND_PADDING);
        swipeRecyclerView.setAdapter(mAdapter);
        swipeRecyclerView.setOnLoadMoreListener(mAdapter, () -> {

        });
        swipeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (adapter instanceof MainPageAdapter) {
                MainPageAdapter mainPageAdapter =
                    (MainPageAdapter) adapter;
                TUser item = mainPageAdapter.getItem(position);
                // Returns early when the position has no item.
                if(item == null){
                    return;
                }
                // openWeb 1 opens the user's web URL with an empty title. Otherwise the live room
                // opens with the user as JSON under both "data" and "userInfo", along with the
                // cover and the viewer count.
                if(item.getOpenWeb() == 1){
                    CommonParams p = new CommonParams();
                    p.add("url", item.getWebUrl());
                    p.add("title", "");
                    startActivity(NativeWebFragment.class, p);
                }else{

                    Intent intent = new Intent(getActivity(), LiveWatchActivity.class);
                    intent.putExtra("data", JSON.toJSONString(item));
                    intent.putExtra("userInfo",JSON.toJSONString(item));
                    intent.putExtra("cover",item.getCover());
                    intent.putExtra("userCount",item.getEnters());
                    startActivity(intent);
                }

            }
        }
        });
        swipeRecyclerView.setOnRefreshListener(() -> {
        refresh();
        });
        // The spinner shows before the first load. requestRemote turns it off when the request
        // finishes.
        swipeRecyclerView.setRefreshing(true);
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopNoticeEvent event) {
        // Depends on onResume having already created liveNotice.
        liveNotice.addNotice(event.getData());
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mConvenientBanner != null){
            // Resumes turning every 5000 ms, but only when the banner has more than one image.
            mConvenientBanner.startTurning(5000);
        }
        // Registers TopNoticeEvent with MessageHandler under (600, 27) on every resume.
        MessageHandler.registerMessage(600, 27, new TopNoticeEvent());
        // A new widget replaces the previous one on each resume.
        liveNotice = new MyLiveNotice(getView());
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mConvenientBanner != null){
            mConvenientBanner.stopTurning();
        }
    }

    /**
     * The two requests run independently; only requestRemote turns the spinner off.
     */
    private void refresh(){
        requestRemote();
        getBannerData();
    }

    /**
     * An empty or failed response leaves the banner unchanged.
     */
    private void getBannerData() {
        RequestUtil.getInstance().getRetrofit().create(Main.class).banners(0)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Consumer<TBanner>) banner -> {
            if(banner == null || banner.getList() == null || banner.getList().size() == 0){
                return;
            }
            list = banner.getList();
            int size = banner.getList().size();
            //最少需要两张图才轮播
            if(size > 0) {
                mBanner.refresh(banner.getList());
                // For example, 3 images refresh the banner and start turning if it is not already
                // running. A single image stops turning and drops the reference, so onResume will
                // not restart it.
                if(size > 1){
                    if(mConvenientBanner == null) {
                        mConvenientBanner = mBanner.getConvenientBanner();
                        mConvenientBanner.startTurning(5000);
                    }
                }else{
                    if(mConvenientBanner != null){
                        mConvenientBanner.stopTurning();
                        mConvenientBanner = null;
                    }
                }
            }

            }, (Consumer<Throwable>) throwable -> onError(throwable));
    }

    private void requestRemote(){
        // Load-more stays off while the request runs, and both the success and error paths turn it
        // back on and stop the spinner.
        mAdapter.setEnableLoadMore(false);
        RequestUtil.getInstance().getRetrofit().create(Room.class).recommend()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<TRecommend>) recommend -> {
                    // A null list keeps the current cards, but the spinner still stops.
                    if (recommend.getList() != null) {
                        setData(true, recommend.getList());
                    }
                    mAdapter.setEnableLoadMore(true);
                    swipeRecyclerView.setRefreshing(false);
                }, (Consumer<Throwable>) throwable -> {
                    mAdapter.setEnableLoadMore(true);
                    swipeRecyclerView.setRefreshing(false);
                    onError(throwable);
                });
    }

    /**
     * Called here only with isRefresh true. For example, 12 users replace the list and end
     * load-more, while 20 users leave load-more open.
     */
    private void setData(boolean isRefresh, List<TUser> list) {
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            mAdapter.setNewData(list);
        } else if (size > 0) {
            mAdapter.addData(list);
        }

        if (size < PAGE_SIZE) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Same flow as MyHomeFragment.inviteFriend: share info is fetched and cached on the app object
     * only while no share body is stored.
     */
    public void inviteFriend() {
        if (getApp().getShareBody() == null) {
            RequestUtil.getInstance().getRetrofit().create(User.class).shareInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<TShare>) share -> {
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
}

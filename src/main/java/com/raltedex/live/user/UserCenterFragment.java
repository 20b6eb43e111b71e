/*
 * Shows the signed-in user's profile page: a header view with avatar, counts and links above a
 * pull-to-refresh list of menu rows, each row opening another screen by its numeric item code.
 * User data lives in the shared app.me. The page renders it at once when it holds a nonzero uid,
 * and otherwise fetches it through refresh, which stores the result back into app.me before
 * redrawing. setData rebuilds the whole row list from a TUser each time, and onEvent reloads or
 * redraws the header in response to bus events. The invite flow fetches share info once, caches it
 * on the application object and then opens the share page.
 */
package com.raltedex.live.user;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.portal.view.EditPortalFragment;
import com.raltedex.live.portal.view.ModifyUserIconFragment;
import com.raltedex.live.portal.view.MyFollowsFragmentV2;
import com.raltedex.live.portal.view.MyfansFragmentV2;
import com.raltedex.live.portal.view.widght.MyNewLevelFragment;
import com.raltedex.live.rank.MainRankByIdFragment;
import com.raltedex.live.reload.ReloadFragment;
import com.raltedex.live.reload.ReloadMarkFragment;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.util.Utils;
import com.raltedex.live.v2.activity.anchor.MySharePage;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.v2.common.utils.NetworkUtil;
import com.raltedex.live.widget.SwipeRecyclerVIew;
import com.raltedex.live.withdraw.WithdrawFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseFragment {
    SwipeRecyclerVIew swipeRecyclerView;
    UserCenterAdapter mAdapter;
    /**
     * Built once in onActivityCreated and bound again by setData and onEvent, so neither of those
     * can run before the header exists.
     */
    UserHeadView mHeadView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler, container, false);

        swipeRecyclerView = (SwipeRecyclerVIew) root.findViewById(R.id.swipe_recycler_view);
        // The layout's own title bar is hidden here, and onStart also hides the host activity's
        // action bar every time the fragment starts.
        View title = root.findViewById(R.id.hron_bar);
        title.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        getSupportActivity().hideActionBar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new UserCenterAdapter();
        mHeadView = new UserHeadView(getActivity());
        // Header clicks are wired by child id through UserHeadView's overload, so each id used
        // here must exist in the header layout.
        mHeadView.setOnClickListener(R.id.user_edit, view -> {
            startActivity(EditPortalFragment.class);
        });

        mHeadView.setOnClickListener(R.id.user_avatar, v -> {
            // The icon editor opens only below API 23, or when Utils.checkPermission reports both
            // storage permissions as granted; otherwise the click does nothing here.
            String[] needWritePermissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };

            // 验证是否许可权限
            if (Build.VERSION.SDK_INT >= 23 && !Utils.checkPermission(needWritePermissions, getActivity())) {
            } else {
                startActivity(ModifyUserIconFragment.class);
            }
        });
        mHeadView.setOnClickListener(R.id.ll_my_fans, v -> {
            // The fans and follows screens take their uid from app.me, so these clicks are ignored
            // until a user has been loaded.
            if (app.me == null) {
                return;
            }
            CommonParams params = new CommonParams();
            params.add("uid", app.me.uid);
            startActivity(MyfansFragmentV2.class, params);
        });
        mHeadView.setOnClickListener(R.id.ll_my_focus, v -> {
            if (app.me == null) {
                return;
            }
            CommonParams params = new CommonParams();
            params.add("uid", app.me.uid);
            startActivity(MyFollowsFragmentV2.class, params);
        });

        // Runs the same invite flow as the row with item code 4.
        mHeadView.setOnClickListener(R.id.person_get_diamond, v -> {
            inviteFriend();
        });


        // The header is set before the adapter is attached. Load-more is off because the list is a
        // fixed menu built in setData.
        mAdapter.setHeaderView(mHeadView);
        swipeRecyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(false);


        swipeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserCenterAdapter userCenterAdapter = (UserCenterAdapter) adapter;
                // getItem can return null, and codes outside 1 to 8 match no case, so such clicks
                // end with no action.
                UserCenterItem item = userCenterAdapter.getItem(position);
                if (item == null) {
                    return;
                }

                switch (item.getItem()) {
                    case 1: // 账户
                        startActivity(ReloadFragment.class);
                        break;
                    case 2:
                        startActivity(ReloadMarkFragment.class);
                        break;
                    case 3: // 收益
                        startActivity(WithdrawFragment.class);
                        break;
                    case 4: // 邀请好友
                        inviteFriend();
                        break;
                    case 5: // 等级
                        startActivity(MyNewLevelFragment.class);
                        break;
                    case 6: // 认证
                        // Any exception while reading the approve URL or opening the web screen is
                        // caught, so the click then has no effect.
                        try {
                            CommonParams params = new CommonParams();
                            params.add("url", getApp().getChatServer().getApproveUrl());
                            params.add("title", "认证");
                            startActivity(NativeWebFragment.class, params);
                        } catch (Exception e) {
                        }
                        break;
                    case 7: // 排行榜
                        startActivity(MainRankByIdFragment.class);
                        break;
                    case 8: // 设置
                        startActivity(SettingFragment.class);
                        break;
                }
            }
        });

        // Pull-to-refresh reloads without posting the follow-up event 55.
        swipeRecyclerView.setOnRefreshListener(() -> refresh(false));

        // The adapter itself decides which rows get a divider of size 1.
        swipeRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .visibilityProvider(mAdapter)
                        .size(1)
                        .build());

        // A missing user or a uid of 0 counts as not loaded, so the spinner is shown and the data
        // is fetched. Otherwise the cached app.me renders at once with no request.
        if (app.me == null || app.me.uid == 0) {
            swipeRecyclerView.setRefreshing(true);
            refresh(false);
        } else {
            setData(app.me);
        }

    }

    /**
     * When flag is true, a successful load posts EventMessenger(55) after the redraw. onEvent's
     * case 0 passes true and pull-to-refresh passes false.
     */
    public void refresh(final boolean flag) {
        // The current network type name is sent along with the user-data request.
        String name = NetworkUtil.getNetworkTypeName(AppCompatApplication.getContext());
        RequestUtil.getInstance().getRetrofit().create(User.class).userdata(0, name).observeOn(AndroidSchedulers.mainThread()).subscribe((user) -> {
            // The fetched user replaces app.me, and both tokens are then read from LocalStorage,
            // so whatever the response held in those two fields is overwritten.
            app.me = user;
            app.me.token = LocalStorage.getItem("token");
            app.me.cometToken = LocalStorage.getItem("cometToken");
            setData(user);
            // The spinner is cleared on both the success and error paths, so a failed load does
            // not leave it running.
            swipeRecyclerView.setRefreshing(false);
            if (flag) {
                EventBus.getDefault().post(new EventMessenger(55));
            }
        }, (throwable) -> {
            swipeRecyclerView.setRefreshing(false);
            onError(throwable);
        });

    }


    /**
     * Builds the list from scratch and replaces the adapter data, so rows never pile up across
     * refreshes. The list has 12 entries: empty UserCenterItem spacers at indices 0, 5, 9 and 11,
     * and the rows coded 1 to 8 in the gaps.
     */
    public void setData(TUser user) {
        //个人信息
        mHeadView.setData(user);

        ArrayList<UserCenterItem> beanList = new ArrayList<>();       //占位总体区分
        beanList.add(new UserCenterItem());


        // Each row's item code is what the click switch in onActivityCreated dispatches on, so
        // codes and cases must stay in step.
        UserCenterItem tuser;      //账户
        tuser = new UserCenterItem();
        tuser.setIcon(R.drawable.ic_account);
        tuser.setName("账户");
        // Money 100 gives "100$UC". Credit 20 below gives "20$AC" (the row shows the coin names),
        // and level 5 shows as "5级".
        tuser.setValue(user.getMoney() + "$UC");
        tuser.setItem(1);
        beanList.add(tuser);

        tuser = new UserCenterItem();  //我的座驾
        tuser.setIcon(R.drawable.ic_my_car);
        tuser.setName("座驾商城");
        // This row sets its value to empty, while rows 4, 7 and 8 never set a value.
        tuser.setValue("");
        tuser.setItem(2);
        beanList.add(tuser);

        tuser = new UserCenterItem();  //收益
        tuser.setIcon(R.drawable.ic_my_gain);
        tuser.setName("收益");
        tuser.setValue(user.getCredit() + "$AC");
        tuser.setItem(3);
        beanList.add(tuser);

        tuser = new UserCenterItem();  //邀请好友
        tuser.setIcon(R.drawable.ic_my_family);
        tuser.setName("邀请好友得$UC");
        tuser.setItem(4);
        beanList.add(tuser);

        //占一行
        beanList.add(new UserCenterItem());

        tuser = new UserCenterItem(); //等级
        tuser.setIcon(R.drawable.ic_level);
        tuser.setName("等级");
        tuser.setValue(user.getUserLevel() + "级");
        tuser.setItem(5);
        beanList.add(tuser);

        tuser = new UserCenterItem(); //认证
        tuser.setIcon(R.drawable.ic_anchor);
        tuser.setName("认证");
        // Shows one of two status labels depending on isVerified.
        tuser.setValue(user.isVerified() ? "已认证" : "未认证");
        tuser.setItem(6);
        beanList.add(tuser);

        tuser = new UserCenterItem(); //土豪榜
        tuser.setIcon(R.drawable.ic_devote);
        tuser.setName("土豪榜");
        tuser.setItem(7);
        beanList.add(tuser);


        //占一行
        beanList.add(new UserCenterItem());

        tuser = new UserCenterItem(); //设置
        tuser.setIcon(R.drawable.ic_setting);
        tuser.setName("设置");
        tuser.setItem(8);
        beanList.add(tuser);

        //占一行
        beanList.add(new UserCenterItem());

        mAdapter.setNewData(beanList);
    }

    /**
     * A null share body means the share info has not been fetched yet. The first call fetches and
     * caches it, and later calls open MySharePage directly.
     */
    public void inviteFriend() {

        if (getApp().getShareBody() == null) {
            RequestUtil.getInstance().getRetrofit().create(User.class).shareInfo().observeOn(AndroidSchedulers.mainThread()).subscribe((share) -> {

                // The body is content, then URL, then the invite code, which is the current uid.
                // For uid 1234 the body ends in "  邀请码: 1234". The share page opens only after
                // every field has been stored.
                getApp().setShareBody(share.getContent() + share.getUrl() + "  邀请码: " + app.me.uid);
                getApp().setShareRule(share.getRule());
                getApp().setWithdrawBank(share.getWithdrawBank());
                getApp().setWithdrawAmount(share.getWithdrawAmount());
                getApp().setShareWithdrawHelp(share.getShareWithdrawHelp());
                getApp().setWithdrawSwitch(share.getWithdrawSwitch());
                startActivity(MySharePage.class);
            }, (throwable) -> {
                // On failure nothing is cached, so the next tap fetches again.
                onError(throwable);
            });
        } else {
            startActivity(MySharePage.class);
        }
    }

    /**
     * The dialog message is the cached share rule, so it depends on inviteFriend having filled the
     * cache first.
     */
    private void showInviteDialog() {
        View v = View.inflate(getActivity(), R.layout.share_title, null);
        ((TextView) v.findViewById(R.id.alertTitle)).setText("分享邀请码");
        ((TextView) v.findViewById(R.id.alertMessage)).setText(getApp().getShareRule());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setCustomTitle(v)
                .setAdapter(
                        new ArrayAdapter<>(
                                getActivity(),
                                R.layout.item_alert_dialog,
                                R.id.text,
                                getResources().getStringArray(R.array.shareButton)
                        ),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Option order follows the shareButton array. Index 0 copies the
                                // share body to the clipboard and shows the copy toast, index 1
                                // passes the body to the app's share method, and the dialog closes
                                // in both cases.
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
                                }
                                dialog.dismiss();
                            }
                        }
                );

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Delivered on the main thread because refresh touches views. Event 0 triggers a refresh that
     * then posts event 55; events 1 to 3 redraw the header from app.me.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessenger event) {
       // Codes other than 0 to 3 are ignored, including the 55 that refresh(true) posts, so a
       // case-0 event cannot retrigger itself.
       switch (event.from) {
           case 0:
               refresh(true);
               break;
           case 1: // nickname, signature and sex edited: app.me already holds the change
           case 2:
           case 3:
               mHeadView.setData(app.me);
               break;
       }
    }
}

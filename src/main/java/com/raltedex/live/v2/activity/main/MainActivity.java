/*
 * Runs the app's main screen, where a bottom tab bar swaps one content fragment at a time into
 * main_content_list and the center tab opens either the live room or an avatar setup screen. On
 * create it starts LiveService, opens MessageDB with a P2PMessageHandler over it, connects
 * TcpClient, builds every tab fragment, and fetches the gift lists and car data. Handlers marked
 * @Subscribe run on the main thread and turn server events (anchor calls, orders, repeat login,
 * role or account changes) into dialogs over this activity or the current one. Unread counts in
 * MessageDB drive the red dot. On restart with no loaded user, it reloads the user from the stored
 * token and reruns module setup.
 */
package com.raltedex.live.v2.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.base.BaseActivity;
import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.chat.EncryptTokenUtils;
import com.raltedex.live.common.LiveService;
import com.raltedex.live.common.utils.GiftManager;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.eventbus.AccountChangedEvent;
import com.raltedex.live.eventbus.CallAnchorFailedEvent;
import com.raltedex.live.eventbus.CallAnchorSuccessEvent;
import com.raltedex.live.eventbus.ChatMessageEvent;
import com.raltedex.live.eventbus.ComingSlowEvent;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.eventbus.OrderIsInvalidEvent;
import com.raltedex.live.eventbus.OrderIsOtherEvent;
import com.raltedex.live.eventbus.RepeatLoginEvent;
import com.raltedex.live.eventbus.RoleChangedEvent;
import com.raltedex.live.eventbus.SomeoneCallAnchorEvent;
import com.raltedex.live.home.MyHomeFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TChatServer;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Room;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.live.view.LiveRoomActivity;
import com.raltedex.live.portal.view.ModifyUserIconFragment;
import com.raltedex.live.rank.RankParentFragment;
import com.raltedex.live.reload.ReloadFragment;
import com.raltedex.live.reload.ReloadMainFragment;
import com.raltedex.live.reload.adapter.CarDataManager;
import com.raltedex.live.user.UserCenterFragment;
import com.raltedex.live.util.Utils;
import com.raltedex.live.v2.activity.anchor.AnchorComing;
import com.raltedex.live.v2.activity.anchor.AnchorComingSlow;
import com.raltedex.live.v2.activity.anchor.AnchorNotCome;
import com.raltedex.live.v2.activity.anchor.ChatActivity;
import com.raltedex.live.v2.activity.anchor.InvalidOrder;
import com.raltedex.live.v2.activity.anchor.SomeoneCallAnchor;
import com.raltedex.live.v2.activity.home.SearchFragment;
import com.raltedex.live.v2.activity.popwindow.AccountChangedPopWindow;
import com.raltedex.live.v2.activity.popwindow.MessageBox;
import com.raltedex.live.v2.activity.popwindow.RoleChangedPopWindow;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.v2.common.manager.ActivityManagerUtil;
import com.raltedex.live.v2.common.tcp.TcpClient;
import com.raltedex.live.v2.common.utils.NetworkUtil;
import com.raltedex.live.v2.db.MessageDB;
import com.raltedex.live.v2.event.P2PMessageHandler;
import com.raltedex.live.video.VideoFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {


    private static final String TAG = "app.log @ MainActivity";
    /**
     * Indexes 0 to 3 of ivTabs and tabs map to tab0, tab1, tab3 and tab4. The center tab2 has no
     * entry, so onClick's loops use index 2 for tab3 and index 3 for tab4.
     */
    @BindViews({R.id.iv_tab0, R.id.iv_tab1, R.id.iv_tab3, R.id.iv_tab4})
    TextView[] ivTabs;
    @BindViews({R.id.tab0, R.id.tab1, R.id.tab3, R.id.tab4})
    FrameLayout[] tabs;
    @BindView(R.id.iv_tab2)
    ImageView ivTab2;
    @BindView(R.id.iv_red_dot)
    ImageView ivRedDot;

    /**
     * initView creates each tab fragment once, and every later tab switch reuses that same
     * instance.
     */
    MyHomeFragment homeFragment;

    RankParentFragment rankParentFragment;
    ReloadFragment reloadFragment;//充值fragment
    ReloadMainFragment reloadMainFragment;//充值fragment
    UserCenterFragment meFragment;

    VideoFragment mVideoFragment;//影院fragment

    /**
     * Holds the fragment now shown in main_content_list. Each switch removes it and adds the new
     * one in one transaction, so it must always name the fragment that was last added.
     */
    Fragment lastFragment;
    /**
     * Opened in initModule and closed in onDestroy. updateChatStatus reads unread counts from it,
     * and onEvent(ChatMessageEvent) saves into it.
     */
    MessageDB messageDB;
    P2PMessageHandler p2PMessageHandler;

    /**
     * Time in milliseconds of the last back press that showed the exit toast, or 0 before any
     * press.
     */
    long exitTime;
    /**
     * 应用是否被切换到后台
     */
    boolean isPause = false;

    public boolean mIsTab1Clicked;

    @Override
    public void onResume() {
        super.onResume();
        NSLog.d(TAG, "isPause = " + isPause);
        // The flag is set false on resume and true on pause; in this class it is only logged.
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        // Both objects are created in initModule, so this cleanup relies on initModule having run
        // during onCreate.
        messageDB.close();
        p2PMessageHandler.clear();
        super.onDestroy();
    }


    @Override
    public void onHomeAsUpClick() {
        startActivity(SearchFragment.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_main_activity);
        // Binding has to happen before initActivity, because initView reads ivTabs, tabs and
        // ivRedDot.
        ButterKnife.bind(this);

        initActivity();
        CarDataManager.getInstance().fetchCarList();
    }

    /**
     * 初始化Activity
     */
    public void initActivity() {

        //初始化功能模块
        initModule();

        //初始化视图
        initView();
    }

    @Override
    public void onBackPressed() {
        // A first press, or any press more than 2000 ms after the recorded one, only shows the
        // toast and records the time. For example, presses at t=0 and t=1500 exit, while presses
        // at t=0 and t=2500 show the toast twice.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // After finish the whole process is killed, which also ends LiveService and the TCP
            // connection started in initModule.
            finish();
            //完全退出
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }


    /**
     * reConnection also calls this method once server info arrives, so it can run more than once.
     * Each run starts the service again, replaces messageDB and p2PMessageHandler with new
     * instances, and calls connect again.
     */
    public void initModule() {
        NSLog.e(TAG, "====== MainActivity{}... initModule()  //初始化功能模块 ======");
        startService(new Intent(this, LiveService.class));
        messageDB = new MessageDB(this);
        // The handler is given this same MessageDB instance, so it writes to the database this
        // activity reads.
        p2PMessageHandler = new P2PMessageHandler(messageDB);

        //连接实时服务器
        TcpClient.getInstance().connect();
    }

    /**
     * 初始化视图对象
     */
    public void initView() {
        app.log("main activity init view.");

        //====================== 初始化Tab对应的Fragment ======================//

        homeFragment = new MyHomeFragment();
        meFragment = new UserCenterFragment();
        reloadFragment = new ReloadFragment();
        rankParentFragment = new RankParentFragment();
        reloadMainFragment = new ReloadMainFragment();
        mVideoFragment = new VideoFragment();

        //====================== 设置默认选中第一个Tab ======================//
        //将第一个Fragment设置为默认显示的页面，然后设置Tab为选中状态
        getSupportFragmentManager().beginTransaction().add(R.id.main_content_list, homeFragment).commitAllowingStateLoss();
        // Recording home as shown lets the first tab switch remove it.
        lastFragment = homeFragment;
        // A disabled tab marks the selected one, and a disabled view does not deliver clicks, so
        // tapping the current tab does nothing.
        ivTabs[0].setEnabled(false);
        tabs[0].setEnabled(false);

        // Shows the red dot at startup if unread messages are already stored.
        updateChatStatus();
        getGiftList();

        //从全局参数中获取ChatServer信息
        TChatServer chatServer = getApp().getChatServer();
        // A null chatServer or any failure while showing the ad text is caught, printed and
        // skipped, so startup continues.
        try {
            if (chatServer.getAdtext() != null && !TextUtils.isEmpty(chatServer.getAdtext())) {
                UIUtil.systemMsg(this, chatServer.getAdtext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //MOVIE_SWITCH  时候显示电影院选项
        if (AppCompatApplication.MOVIE_SWITCH == 0) {
            // ivTabs[2] is the tab3 label. MOVIE_SWITCH 0 makes it the recharge tab, and any other
            // value makes it the cinema tab, matching the branch in onClick's tab3 case.
            ivTabs[2].setText("充值");
            Drawable topDrawble = getResources().getDrawable(R.drawable.maintab_squar_selector);
            ivTabs[2].setCompoundDrawablesWithIntrinsicBounds(null, topDrawble, null, null);
        } else {
            ivTabs[2].setText("影院");
            Drawable topDrawble = getResources().getDrawable(R.drawable.ic_tab_video_selector);
            ivTabs[2].setCompoundDrawablesWithIntrinsicBounds(null, topDrawble, null, null);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessenger messager) {
        // Only code 19 is handled, and it refreshes the red dot. onEvent(ChatMessageEvent) posts
        // 19 after saving a message.
        switch (messager.from) {
            case 19:
                updateChatStatus();
                break;
        }
    }

    private void updateChatStatus() {

        // The dot is shown only for a count above 0; zero or a negative count hides it.
        int count = messageDB.getNotReadMsg();
        if (count > 0) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * 开始播放
     */
    private void onPlay() {
        // Opens ModifyUserIconFragment when the avatar is empty and either the SDK is below M or
        // checkPermission (called with 8193) returns true. Otherwise, including when that check
        // returns false, it opens LiveRoomActivity. A null app.me throws here, and onClick's tab2
        // case swallows the exception.
        if (TextUtils.isEmpty(app.me.getAvatar()) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                        Utils.checkPermission(8193, Manifest.permission.WRITE_EXTERNAL_STORAGE, MainActivity.this))) {
            CommonParams params = new CommonParams();
            // Tells the avatar screen the request came from the live room entry.
            params.add("from", "LiveRoom");
            startActivity(ModifyUserIconFragment.class, params);
        } else {
            /**
             * 打开播放界面
             */
            this.startActivity(new Intent(this, LiveRoomActivity.class));
        }
    }

    /**
     * Sends two independent requests that both deliver on the main thread. The first stores the
     * gift list in GiftManager. The second ignores its string result and only shows its error as a
     * toast.
     */
    public void getGiftList() {

        RequestUtil.getInstance().getRetrofit()
                .create(Room.class)
                .getGiftList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<GiftBean>>() {
                    @Override
                    public void accept(ArrayList<GiftBean> giftBeen) throws Exception {
                        GiftManager.getIntance().setGiftList(giftBeen);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(throwable.getMessage());
                    }
                });


        // This second request succeeds silently, and only a failure reaches the user as a toast.
        RequestUtil.getInstance().getRetrofit()
                .create(Room.class)
                .getGiftList1()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String giftBeen) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(throwable.getMessage());
                    }
                });

    }

    /**
     * 应用被切换到后台，转入前台时调用
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        NSLog.e(TAG, "====== MainActivity{} ... onRestart() ======");
        // Reload runs on each restart, but reConnection acts only when no user is loaded.
        reConnection();
    }

    /**
     * This runs only when no user is loaded (app.me null or uid 0), and it reloads the user with
     * the token saved in LocalStorage. If no token is stored, no request is made and no progress
     * shows.
     */
    private void reConnection() {
        if (null == app.me || 0 == app.me.uid) {
            NSLog.e(TAG, "====== MainActivity{}... app.me.uid == 0 ======");

            String token = LocalStorage.getItem("token");
            NSLog.w(this, "token is empty = " + TextUtils.isEmpty(token));
            if (!TextUtils.isEmpty(token)) {
                showProgress("加载数据中，请稍等...");
                // The request sends uid 0 and the current network type name.
                int uid = 0;
                String net = NetworkUtil.getNetworkTypeName(AppCompatApplication.getContext());
                RequestUtil.getInstance().getRetrofit()
                        .create(User.class)
                        .userdata(uid, net)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TUser>() {
                            @Override
                            public void accept(TUser me) throws Exception {
                                // The response replaces the global user, then both tokens are
                                // copied onto it from LocalStorage.
                                app.me = me;
                                app.me.token = LocalStorage.getItem("token");
                                app.me.cometToken = LocalStorage.getItem("cometToken");

                                //请求成功后更新 TCP_CLIENT
                                TcpClient.getInstance().getServerInfo(new TcpClient.GetServerInfoCallback() {
                                    @Override
                                    public void getServerInfoSuccess() {
                                        initModule();
                                    }
                                });
                                dismissProgress();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the error goes to onError before the progress is
                                // hidden, so the dialog closes on both paths.
                                onError(throwable);
                                dismissProgress();
                            }
                        });
            }
        }
    }


    /**
     * Each fragment tab adds its fragment and removes lastFragment in one transaction, then
     * enables every tab except the chosen index. commitAllowingStateLoss lets the switch commit
     * even after the state has been saved.
     */
    @OnClick({R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab0:
                getSupportFragmentManager().beginTransaction().add(R.id.main_content_list, homeFragment).remove(lastFragment).commitAllowingStateLoss();
                // Example for tab1: i=1 stays disabled, while indexes 0, 2 and 3 (tab0, tab3,
                // tab4) are enabled.
                for (int i = 0; i < 4; i++) {
                    ivTabs[i].setEnabled(i != 0);
                    tabs[i].setEnabled(i != 0);
                }
                lastFragment = homeFragment;
                break;
            case R.id.tab1:
                getSupportFragmentManager().beginTransaction().add(R.id.main_content_list, rankParentFragment).remove(lastFragment)
                        .commitAllowingStateLoss();
                for (int i = 0; i < 4; i++) {
                    ivTabs[i].setEnabled(i != 1);
                    tabs[i].setEnabled(i != 1);
                }
                lastFragment = rankParentFragment;
                break;
            case R.id.tab2:
                try {
                    // Exceptions from onPlay are swallowed. tab2 leaves the tab states and
                    // lastFragment unchanged because it opens another screen.
                    onPlay();
                } catch (Exception e) {
                }
                break;
            case R.id.tab3:

                //MOVIE_SWITCH  时候显示电影院选项
                if (AppCompatApplication.MOVIE_SWITCH == 0) {
                    getSupportFragmentManager().beginTransaction().add(R.id.main_content_list, reloadMainFragment).remove(lastFragment).commitAllowingStateLoss();
                    for (int i = 0; i < 4; i++) {
                        ivTabs[i].setEnabled(i != 2);
                        tabs[i].setEnabled(i != 2);
                    }
                    lastFragment = reloadMainFragment;
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.main_content_list, mVideoFragment).remove(lastFragment).commitAllowingStateLoss();
                    for (int i = 0; i < 4; i++) {
                        ivTabs[i].setEnabled(i != 2);
                        tabs[i].setEnabled(i != 2);
                    }
                    lastFragment = mVideoFragment;
                }

                break;
            case R.id.tab4:
                getSupportFragmentManager().beginTransaction().add(R.id.main_content_list, meFragment).remove(lastFragment).commitAllowingStateLoss();
                for (int i = 0; i < 4; i++) {
                    ivTabs[i].setEnabled(i != 3);
                    tabs[i].setEnabled(i != 3);
                }
                lastFragment = meFragment;
                // Opening the user center hides the dot without marking messages read in
                // MessageDB, so the next updateChatStatus can show it again.
                ivRedDot.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 监听到主播很慢即将到达
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ComingSlowEvent event) {
        // Each anchor and order handler shows a dialog over this activity built from the event
        // data. Any exception is printed and the event is dropped.
        try {
            String data = event.getData();
            new AnchorComingSlow(this, data).show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听到有人下单呼叫主播
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SomeoneCallAnchorEvent event) {
        try {
            String data = event.getData();
            new SomeoneCallAnchor(this, data).show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主播没有接单
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallAnchorFailedEvent event) {
        try {
            String data = event.getData();
            new AnchorNotCome(this, data).show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主播接单了
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallAnchorSuccessEvent event) {
        try {
            String data = event.getData();
            new AnchorComing(this, data).show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单是其他人的
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderIsOtherEvent event) {
        try {
            // An order belonging to someone else passes an empty message, while an invalid order
            // passes fixed text.
            new InvalidOrder(this, "").show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单已失效
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderIsInvalidEvent event) {
        try {
            new InvalidOrder(this, "该订单已失效").show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重复登录
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RepeatLoginEvent event) {
        try {
            // The right button logs out with this activity as context; no left button is
            // configured here.
            MessageBox messageBox = new MessageBox(this);
            messageBox.rightBtnText = "重新登录";
            messageBox.title = "重复登录";
            messageBox.message = "你的帐号已在另一台设备上登录";
            messageBox.rightBtnCallback = new MessageBox.RightBtnCallback() {
                @Override
                public void RightBtn_Clicked(View view) {
                    com.raltedex.live.v2.dal.User.logout(MainActivity.this);
                }
            };
            messageBox.show(MainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播间聊天消息
     */
    // 不订阅：570/22 已由 P2PMessageHandler 保存并发给界面，两处都订阅会存两次、显示两次
    public void onEvent(ChatMessageEvent event) {
        // The payload is JSON with uid, msg and time. getIntValue yields 0 for a missing uid or
        // time, and msg is decoded with EncryptTokenUtils before storage.
        JSONObject obj = JSON.parseObject(event.getData());

        int from = obj.getIntValue("uid");
        String data = obj.getString("msg");
        int time = obj.getIntValue("time");

        data = EncryptTokenUtils.decode(data);

        // The sender uid is used both as group and as uid, the time is stored as text, and the
        // message is marked unread.
        MessageDB.ChatMsgEntity chat = messageDB.new ChatMsgEntity();
        chat.groupid = from;
        chat.uid = from;
        chat.message = data;
        chat.date = "" + time;
        chat.isread = 0;

        messageDB.saveMsg(chat);
        // The message is saved first, then delivered live only when ChatActivity is in front.
        // Posting code 19 afterwards refreshes the red dot.
        Activity currentActivity = ActivityManagerUtil.getInstance().getCurrentActivity();
        if (currentActivity instanceof ChatActivity) {
            ChatActivity current = (ChatActivity) currentActivity;
            current.onRecviceMessage(chat);
        }

        EventBus.getDefault().post(new EventMessenger(19));

    }


    /**
     * 用户角色已改变 (重要)
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleChangedEvent event) {
        // A foreground live room is closed first, then the popup goes on whatever activity is
        // current, so the notice shows even when MainActivity is not in front. With no current
        // activity, nothing is shown.
        Activity currentActivity = ActivityManagerUtil.getInstance().getCurrentActivity();
        if (currentActivity instanceof LiveRoomActivity) {
            ((LiveRoomActivity) currentActivity).serverCloseLiveRoom(); //关闭直播间
        }

        if (currentActivity != null) {
            RoleChangedPopWindow pop = new RoleChangedPopWindow(currentActivity);
            pop.show(currentActivity);
        }
    }

    /**
     * 用户账号已改变 (重要)
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountChangedEvent event) {
        // Follows the same close-then-notify order as the role change handler, but shows the
        // account popup.
        Activity currentActivity = ActivityManagerUtil.getInstance().getCurrentActivity();
        if (currentActivity instanceof LiveRoomActivity) {
            ((LiveRoomActivity) currentActivity).serverCloseLiveRoom(); //关闭直播间
        }

        if (currentActivity != null) {
            AccountChangedPopWindow pop = new AccountChangedPopWindow(currentActivity);
            pop.show(currentActivity);
        }
    }


    @Override
    protected void onStart() {
        // Adds nothing beyond the superclass.
        super.onStart();
    }
}

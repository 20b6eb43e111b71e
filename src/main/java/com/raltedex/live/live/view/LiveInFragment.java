/*
 * Draws the shared overlay of a live room for both the broadcaster and the viewers: the anchor
 * header, viewer avatars, chat input, gift panel and gift animations, likes, banners, entry
 * animations and a network speed label. onCreateView binds the views and, if needed, reloads the
 * logged-in user. onActivityCreated then calls initFragment, which builds the helper objects and
 * picks broadcaster (isRecord) or viewer setup. The @Subscribe methods handle room events on the
 * main thread and update shared state such as roomOwnerId, userInfo, creditTotal, inRoomUsers,
 * likes and openMusic. LikesHandler and trafficStatsHandler repeat timed work, and onDestroyView
 * and onDestroy stop the animations, handlers and helper views.
 */
package com.raltedex.live.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseActivity;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.common.LocalData;
import com.raltedex.live.common.MarqueeView;
import com.raltedex.live.common.Me;
import com.raltedex.live.common.utils.AndroidBug5497Workaround;
import com.raltedex.live.common.utils.DeviceUtils;
import com.raltedex.live.common.utils.GiftManager;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.utils.NetUtils;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.common.utils.Util;
import com.raltedex.live.eventbus.AnchorStatusEvent;
import com.raltedex.live.eventbus.AtSomeBody;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.eventbus.InRoomCarEvent;
import com.raltedex.live.eventbus.InRoomEvent;
import com.raltedex.live.eventbus.LikeHeartEvent;
import com.raltedex.live.eventbus.LiveMsg;
import com.raltedex.live.eventbus.ManagerBean;
import com.raltedex.live.eventbus.OutRoomEvent;
import com.raltedex.live.eventbus.ReceiveGiftEvent;
import com.raltedex.live.eventbus.ToggleMusicEvent;
import com.raltedex.live.eventbus.TopNoticeEvent;
import com.raltedex.live.home.adbanner.AdBanner;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TBanner;
import com.raltedex.live.http.data.TBannerItem;
import com.raltedex.live.http.data.TCar;
import com.raltedex.live.http.data.TLiveStream;
import com.raltedex.live.http.data.TRoomWatcher;
import com.raltedex.live.http.data.TShare;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Live;
import com.raltedex.live.http.rest.Main;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.live.RoomActiveView;
import com.raltedex.live.live.util.RoomInfoUtil;
import com.raltedex.live.live.widget.CarCommingMarqueeView;
import com.raltedex.live.live.widget.HeartView;
import com.raltedex.live.live.widget.HighLevelCommingMarqueeView;
import com.raltedex.live.live.widget.LiveNotice;
import com.raltedex.live.live.widget.PigDanmaKuItem;
import com.raltedex.live.live.widget.RoomManagerView;
import com.raltedex.live.net.LiveRequest;
import com.raltedex.live.portal.Utils.KeyboardUtil;
import com.raltedex.live.rank.MainRankByIdFragment;
import com.raltedex.live.reload.ReloadFragment;
import com.raltedex.live.reload.adapter.CarDataManager;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.ui.widget.InterceptTouchLayout;
import com.raltedex.live.util.Utils;
import com.raltedex.live.v2.activity.anchor.AnchorHomeDlg;
import com.raltedex.live.v2.activity.anchor.ChatListFragment;
import com.raltedex.live.v2.activity.anchor.MySharePage;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.animation.DequeAnimation;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.v2.common.utils.NetworkUtil;
import com.raltedex.live.v2.event.LiveInMessageHandler;
import com.raltedex.live.v2.live.gift.module.GiftDisplayView;
import com.raltedex.live.v2.live.gift.module.LiveGiftMsg;
import com.raltedex.live.v2.live.gift.popwindow.GiftItemsPopWindow;
import com.raltedex.live.v2.live.moudle.RoomUsers;
import com.raltedex.live.v2.live.moudle.chat.ChatUtil;
import com.raltedex.live.v2.live.moudle.danmaku.DanmakuView;
import com.raltedex.live.v2.live.ui.UiEventHandler;
import com.raltedex.live.v2.live.view.AnchorGiftView;
import com.raltedex.live.v2.model.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.plattysoft.leonids.ParticleSystem;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播和观看直播的公共碎片
 */
public class LiveInFragment extends BaseFragment implements AndroidBug5497Workaround.OnKeyboardToggleListener {
    /**
     * Used both as the log tag and as the tag of the wake lock that controlWakeLock creates.
     */
    private static final String
                                        TAG       = "LiveInFragment";
    /**
     * Three phases of an entry animation: slide in, drift, slide out. showCarAnim and
     * showHignLevelAnim both assign these fields, so they hold only the animators of the most
     * recent call, and those are what onDestroyView cancels.
     */
    ObjectAnimator animIn, animMid, animOut;
    /**
     * Chains animIn before animMid and animMid before animOut. Its listener keeps isAnimRunning up
     * to date.
     */
    AnimatorSet    animSet;

    @BindView(R.id.avatar)
    ImageView                       avatar;
    @BindView(R.id.btnFollow)
    TextView                        btnFollow;
    @BindView(R.id.name)
    TextView                        name;
    @BindView(R.id.btnCloseRoom)
    View                            btnCloseRoom;
    /**
     * Shows "$AC:" plus creditTotal. refreshAnchorData, initFragment and every received gift event
     * rewrite it.
     */
    @BindView(R.id.tvPrestige)
    public TextView                 tvPrestige;
    //房间UI相关
    @BindView(R.id.live_type)
    View                            liveType;                //私密类型
    @BindView(R.id.tv_live_fee)
    TextView                        tvLiveFee;               //私密费用
    /**
     * Only LiveRoomActivity gets this counter. For a LiveWatchActivity host, initFragment hides it
     * and passes RoomUsers only tvWatchCount2.
     */
    @BindView(R.id.tvWatchCount1)
    TextView                        tvWatchCount1;
    @BindView(R.id.tvWatchCount2)
    TextView                        tvWatchCount2;
    /**
     * setBetsVoice sets its visibility: gone when openMusic is 0, visible otherwise.
     */
    @BindView(R.id.bets_model)
    TextView                        betsModel;               //语音提示
    /**
     * Panel passed to Util.showSoftInput and Util.hideSoftInput, so the keyboard and the input
     * area switch together.
     */
    @BindView(R.id.panel_root)
    KPSwitchFSPanelLinearLayout     panelRoot;
    /**
     * Banner carousel. getBannerData fills it only when the banner request returns at least one
     * item.
     */
    @BindView(R.id.ll_roomActive)
    RoomActiveView                  ll_roomActive;
    @BindView(R.id.anchorLevel)
    TextView                        ivAnchorLevel;

    @BindView(R.id.infoArea)
    View                             infoArea;
    @BindView(R.id.areaAvatar)
    LinearLayout                     areaAvatar;
    /**
     * Holds the car entry banner that showCarAnim slides across the screen.
     */
    @BindView(R.id.car_in_view)
    CarCommingMarqueeView            mCarCommingMarqueeView;
    /**
     * Holds the high-level entry banner that showHignLevelAnim slides across the screen.
     * InRoomEvent schedules it with a delay.
     */
    @BindView(R.id.vipCommingMarqueeView)
    public HighLevelCommingMarqueeView
                                     mHighLevelCommingMarqueeView;
    @BindView(R.id.ivBarrage)
    ImageView                        ivBarrage;
    /**
     * Visible only while the user is typing. toggleInput and onKeyboardClosed swap it with
     * li_operateList and li_watchList. The intercept listener on parent uses its top edge to
     * decide when a tap closes the keyboard.
     */
    @BindView(R.id.inputArea)
    LinearLayout                     inputArea;
    @BindView(R.id.lvChatList)
    public ListView                  lvChat;
    @BindView(R.id.ivChat)
    ImageView                        ivChat;
    @BindView(R.id.etChat)
    public EditText                  etChat;
    @BindView(R.id.btnSend)
    TextView                         btnSend;
    /**
     * Speed label that trafficStatsHandler rewrites every 3 seconds.
     */
    @BindView(R.id.traffic_state)
    TextView                         trafficState;
    /**
     * Started once for every LikeHeartEvent that arrives.
     */
    @BindView(R.id.heartView)
    public HeartView                 heartView;
    /**
     * Shows anchor status text from AnchorStatusEvent, which clears it again 2 seconds after the
     * type 2 message.
     */
    @BindView(R.id.tv_tips_message)
    public TextView                  tv_tips_message;
    /**
     * Hidden until getAdvertisementTxt receives a first banner item whose jump URL and name are
     * both non-empty. Tapping it follows tBannerItem.
     */
    @BindView(R.id.live_in_junmp_tv)
    TextView                         liveInJunmpTv;
    /**
     * Container passed to GiftDisplayView for large gift animations.
     */
    @BindView(R.id.iv_gift_big_animation)
    public FrameLayout               iv_gift_big_animation;
    @BindView(R.id.tvWaterId)
    TextView                         tvWaterId;                      //房间水印（和主播id一致）
    @BindView(R.id.camera_tool)
    ImageView                        camera_tool;                    //摄像工具（录制状态）
    @BindView(R.id.iv_giftPopWindow)
    ImageView                        iv_giftPopWindow;               //显示礼物面板
    @BindView(R.id.ivManager)
    ImageView                        ivManager;
    @BindView(R.id.btnSendPrivateLetter)
    ImageView                        btnSendPrivateLetter;
    @BindView(R.id.btnShare)
    ImageView                        btnShare;
    /**
     * Bottom-area container. li_chatList, li_operateList and li_watchList are the three areas that
     * hideBottonView hides or shows together.
     */
    @BindView(R.id.layout_gift_block)
    LinearLayout                     layout_gift_block;
    @BindView(R.id.li_chatList)
    LinearLayout                     li_chatList;
    @BindView(R.id.li_operateList)
    FrameLayout                      li_operateList;
    @BindView(R.id.li_watchList)
    LinearLayout                     li_watchList;
    @BindView(R.id.lin_gift_display_block)
    LinearLayout                     lin_gift_display_block;
    @BindView(R.id.showGiftLayout)
    RelativeLayout                   showGiftLayout;

    /**
     * Taken from liveInMessageHandler in initFragment. If that call throws, the field stays null,
     * which is why the gift event checks it before use.
     */
    public ChatUtil                      chatUtil;
    UiEventHandler                       uiEventHandler;
    /**
     * Minimum level for sending chat, from the chat server. It falls back to 0 when the lookup
     * throws. sendMessage blocks only users whose user level and anchor level are both below it.
     */
    int                                  chatLevel;                       // 等级限制
    public GiftDisplayView               giftDisplayView;                 //礼物动画
    @BindView(R.id.danmakuView)
    public DanmakuView                   danmakuView;
    /**
     * Set in onCreateView to the anchor of the "userInfo" argument (the logged-in user when there
     * is none, as for the broadcaster) and again whenever refreshAnchorData runs. The likes,
     * follow, rank and room user requests all target it.
     */
    public int                           roomOwnerId;
    /**
     * Flipped by toggleBarrage. Together with isSilent it decides which hint the chat input shows.
     */
    public boolean                       isBarrageOn = false;
    public ArrayList<ResponseInfo>       chatList    = new ArrayList<>();

    /**
     * Grid passed to AnchorGiftView. It is rebuilt with a new AnchorGiftView whenever a
     * TLiveStream event arrives.
     */
    @BindView(R.id.gv_gift_list)
    GridView                             gv_gift_list;
    @BindView(R.id.marqueeView)
    MarqueeView                          marqueeView;

    /**
     * Root layout of the fragment. For viewers, a touch on it sends a heart. Its intercept
     * listener closes the keyboard. It also anchors the manager popup.
     */
    @BindView(R.id.liveInMain)
    InterceptTouchLayout parent;
    /**
     * Created in initFragment and cleared in onDestroy. It supplies chatUtil.
     */
    LiveInMessageHandler liveInMessageHandler;
    AnchorGiftView giftView;
    /**
     * Anchor credit as text. In broadcaster mode it comes from app.me, in refreshAnchorData from
     * userInfo, and on each gift from the event's "getTotal" field.
     */
    public String creditTotal;
    /**
     * Set to null in onDestroyView. hideBottonView checks it for null to tell whether the bound
     * views still exist.
     */
    Unbinder unbinder;

    String mActivityGiftList;
    private PigDanmaKuItem           mPig;
    private DequeAnimation           dequeAnimation;
    private long                     currentTime;

    /**
     * First item of the text advert loaded by getAdvertisementTxt. It is null until that response
     * arrives, so the click handler for live_in_junmp_tv wraps its use in a try that swallows
     * exceptions.
     */
    private TBannerItem tBannerItem;
    /**
     * Built lazily by initViewAnimation and reused after that.
     */
    private Animation   horizontalHiddenAnim, horizontalShowAnim, verticalHiddenAnim, verticalShowAnim;

    /**
     * Inflates and binds the layout, starts reloading the logged-in user when app.me has no uid,
     * and works out roomOwnerId. initFragment is deferred to onActivityCreated, so the host
     * activity is available by then.
     */
    @Override
    @RequiresApi(api = 21)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_live_in, container, false);
        // Every @BindView field stays null until this call, so nothing below may touch a bound
        // view before it.
        unbinder = ButterKnife.bind(this, view);
        // 未登录信息时用本地token重新拉取用户数据
        if (app.me == null || app.me.uid == 0) {
            // With no stored token nothing is requested, and app.me keeps whatever value it
            // already had.
            String token = LocalStorage.getItem("token");
            NSLog.w(this, "token is empty = " + TextUtils.isEmpty(token));
            if (!TextUtils.isEmpty(token)) {
                String netType = NetworkUtil.getNetworkTypeName(AppCompatApplication.getContext());
                // The response arrives asynchronously on the main thread, so the code after this
                // block still sees the old app.me. The whole object is replaced, which is why both
                // tokens are copied back from local storage into the new instance.
                RequestUtil.getInstance()
                        .getRetrofit()
                        .create(User.class)
                        .userdata(0, netType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TUser>() {
                            @Override
                            public void accept(TUser tUser) throws Exception {
                                app.me = tUser;
                                app.me.token = LocalStorage.getItem("token");
                                app.me.cometToken = LocalStorage.getItem("cometToken");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onError(throwable);
                            }
                        });
            }
        }
        TUser anchor = JSON.parseObject(getArguments().getString("userInfo"), TUser.class);
        roomOwnerId = anchor != null ? anchor.uid : app.me.uid;
        // Looks up the logged-in user's own car by driverId and plays its entry animation once
        // when the view is created. The InRoomEvent handler skips the car animation for the user's
        // own uid, so this call is where the user's own car appears.
        TCar car = CarDataManager.getInstance().fetchCar(app.me.driverId);
        if (car != null) {
            showCarAnim(app.me, car);
        }
        return view;
    }

    /**
     * Builds the helpers the event handlers depend on (message handler, UI event handler, notices,
     * room users, gift display), then branches on isRecord. The broadcaster header is filled from
     * app.me. For viewers, the anchor data comes from the arguments and heart taps, periodic like
     * flushing and the gift popup are set up. It expects the views to be bound and the host
     * activity to exist.
     */
    public void initFragment() {
        /**获取聊天等级*/
        try {
            chatLevel = getApp().getChatServer().getChatLevel();
        } catch (Exception e) {
            chatLevel = 0;
        }
        executorService = Executors.newFixedThreadPool(8);
        liveInMessageHandler = new LiveInMessageHandler(this);
        try {
            chatUtil = liveInMessageHandler.getChatUtil();
        } catch (Exception e) {
        }
        uiEventHandler = new UiEventHandler(this);
        // The notice helper wraps the fragment's root view. TopNoticeEvent appends notices to it.
        liveNotice = new LiveNotice(getView());
        trafficState.setShadowLayer(3, 3, 3, 0x70000000);
        tvWaterId.setShadowLayer(3, 3, 3, 0x70000000);
        // The host type decides the RoomUsers constructor. A viewer gets a single counter, a
        // broadcaster gets both. For any other host, inRoomUsers stays null.
        if (getActivity() instanceof LiveWatchActivity) {
            tvWatchCount1.setVisibility(View.GONE);
            inRoomUsers = new RoomUsers(getActivity(), areaAvatar, tvWatchCount2, roomOwnerId);
        } else if (getActivity() instanceof LiveRoomActivity) {
            inRoomUsers = new RoomUsers(getActivity(), areaAvatar, tvWatchCount1, tvWatchCount2, roomOwnerId);
        }
        // Both the queue of received gifts and the gift display queue (giftShowList, set further
        // down) start empty on each initialisation.
        receivedGiftDeque = new LinkedList<>();
        Bundle bundle = getArguments();
        String mLiveGiftList = "";
        if (bundle != null) {
            isRecord = bundle.getBoolean("isRecord");
            managerList = (ArrayList<TUser>) bundle.getSerializable("managers");
            mLiveGiftList = bundle.getString("vodGiftList");
            // Missing ints default to 0, and setPrivacyPrice then hides both the privacy badge and
            // the fee.
            setPrivacyPrice(bundle.getInt("videoline", 0), bundle.getInt("privacy", 0));
        }

        // Broadcaster branch. The header shows the logged-in user, the follow button is hidden
        // because the user cannot follow themself, and userInfo points at app.me, so
        // refreshAnchorData keeps roomOwnerId equal to the user's own uid.
        if (isRecord) {
            ImageLoader.getInstance().displayImage(app.me.avatar, avatar,
                    Config.getOptions(R.drawable.default_user_small_pic));
            btnFollow.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(app.me.nickname))
                name.setText(app.me.nickname);
            userInfo = app.me;
            ivAnchorLevel.setText(Config.getAnchorLevel(getActivity(), app.me.anchorLevel));
            playDuration = 0;
            creditTotal = app.me.creditTotal + "";
            refreshAnchorData();
            // The gift grid is built from the "vodGiftList" argument string, or from "" when the
            // bundle is absent.
            giftView = new AnchorGiftView((BaseActivity) getActivity(), gv_gift_list, mLiveGiftList);
        } else {
            // Viewer branch. The optional "data" JSON replaces the privacy settings read from the
            // bundle above and also sets the music switch.
            String strLiveInDataJson = bundle.getString("data");
            if (!TextUtils.isEmpty(strLiveInDataJson)) {
                TUser tLiveInData = JSON.parseObject(strLiveInDataJson, TUser.class);
                setPrivacyPrice(tLiveInData.getVideoline(), tLiveInData.getPrivacy());
                openMusic = tLiveInData.getOpenMusic();
                setBetsVoice(openMusic);
            }
            // When "userInfo" parses to an anchor, refreshAnchorData fills the header and sets
            // roomOwnerId to that anchor's uid before the requests below use it.
            userInfo = JSON.parseObject(bundle.getString("userInfo"), TUser.class);

            if (userInfo != null) {
                refreshAnchorData();
            }
            // Requests the room's viewer list. The onEvent(TRoomWatcher) handler is where a
            // watcher list is applied to inRoomUsers.
            LiveRequest.getRoomUsers(roomOwnerId);
            // Returning true on ACTION_DOWN consumes the gesture, so each tap on empty space sends
            // exactly one heart through uiEventHandler.
            parent.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        uiEventHandler.onClickHeart();
                        return true;
                    }
                    return false;
                }
            });
            /**
             * 点赞处理
             */
            likesHandler = new LikesHandler();
            // The first tick comes after 10 s; LikesHandler then reschedules itself every 10 s.
            likesHandler.sendEmptyMessageDelayed(100, 10000);
            // 点击加载礼物筐 Item
            giftItemsPopWindow = new GiftItemsPopWindow(this, roomOwnerId, openMusic);
            // 用户自己
            TUser user = new TUser();
            // The local viewer is added to the avatar row with an orderScore of 0.
            user.avatar = app.me.avatar;
            user.uid = app.me.uid;
            user.orderScore = 0;
            user.userLevel = app.me.userLevel;
            inRoomUsers.addUser(user);
        }
        // Set after both branches, so it shows the final roomOwnerId. In broadcaster mode that is
        // the user's own uid.
        tvWaterId.setText("ID:" + roomOwnerId);
        tvPrestige.setText("$AC:" + creditTotal);
        giftShowList = new ConcurrentLinkedQueue<>();
        // GiftDisplayView receives the small-gift block, the large-animation frame and the overlay
        // layout. ReceiveGiftEvent feeds it.
        giftDisplayView = new GiftDisplayView(getActivity(), lin_gift_display_block, iv_gift_big_animation, showGiftLayout);
        mPig = new PigDanmaKuItem(getContext());
        // While the input area is visible, a touch above its top edge closes the keyboard and is
        // consumed, so the views underneath do not react. For example, if the input area starts at
        // window y = 1500, a touch at rawY = 900 is intercepted and one at 1600 is not.
        parent.setOnInterceptTouchListener(new InterceptTouchLayout.OnInterceptTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
                // inputArea becomes null after the views are unbound. Returning false then lets
                // touches pass through normally.
                if (inputArea == null) return false;
                int[] location = new int[2];
                inputArea.getLocationInWindow(location);
                if (inputArea.getVisibility() == View.VISIBLE && motionEvent.getRawY() < location[1]) {
                    Util.hideSoftInput(getActivity(), panelRoot);
                    return true;
                }
                return false;
            }
        });

        // The keyboard's Send action goes through sendMessage, so it is subject to the same
        // chat-level check as the Send button.
        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEND == actionId) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });
        //第一次安装的进行流量提示
        boolean isFirst = LocalData.getInstance().isFirst();
        // The toast appears only when the first-install flag is set and Wi-Fi is not connected.
        boolean isWiFi = NetUtils.isWifiConnected(getActivity());
        if (isFirst && !isWiFi) {
            Toast.makeText(getActivity(), "非wifi环境下会产生流量消耗！", Toast.LENGTH_SHORT).show();
        }
        // Three independent requests: the banner carousel, the operate buttons and the text
        // advert.
        getBannerData();
        initOperateList();
        getAdvertisementTxt();
    }

    /**
     * The chat button is shown in both modes. The broadcaster also gets the camera tool button,
     * and a viewer gets the gift-panel button.
     */
    public void initOperateList() {
        ivChat.setVisibility(View.VISIBLE);
        if (isRecord) {
            camera_tool.setVisibility(View.VISIBLE);
        } else {
            iv_giftPopWindow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the event's data to the notice view created in initFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopNoticeEvent event) {
        liveNotice.addNotice(event.getData());
    }

    // 直播间广告位
    private void getBannerData() {
        ll_roomActive.setBannerClickListener(new AdBanner.OnBannerClickListener() {
            @Override
            public void onBannerClick(TBannerItem bannerInfo) {
                startWebActivity(bannerInfo.getJumpUrl());
            }
        });
        RequestUtil.getInstance()
                .getRetrofit()
                .create(Main.class)
                .banners(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TBanner>() {
                    @Override
                    public void accept(TBanner tBanner) throws Exception {
                        int len = tBanner.getList().size();
                        if (len > 0) ll_roomActive.init(tBanner.getList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });
    }

    /**
     * Closes through whichever host activity owns the fragment. Any other host ignores the click.
     */
    @OnClick(R.id.btnCloseRoom)
    public void btnCloseRoom_Clicked(View v) {
        FragmentActivity activity = getActivity();
        if (activity instanceof LiveWatchActivity) {
            ((LiveWatchActivity) activity).closeLiveWatch(null);
        } else if (activity instanceof LiveRoomActivity) {
            ((LiveRoomActivity) activity).closeLive(null);
        }
    }

    /**
     * Only a broadcasting host has a plugin dialog to open.
     */
    @OnClick(R.id.camera_tool)
    public void btnCameraToolClick(View v) {
        if (getActivity() instanceof LiveRoomActivity) {
            ((LiveRoomActivity) getActivity()).showPluginDialog();
        }
    }

    /**
     * For a viewer, opens the finish screen with the room statistics held in LiveRequest's static
     * fields, then closes the watch activity. A broadcasting host handles its own closing.
     */
    public void closeLiveRoom() { //退出直播间
        FragmentActivity activity = getActivity();
        if (activity instanceof LiveWatchActivity) {
            LiveWatchActivity liveWatchActivity = (LiveWatchActivity) activity;
            Intent intent = new Intent(activity, LiveFinishActivity.class);
            intent.putExtra("userInfo", JSON.toJSONString(userInfo));
            intent.putExtra("creditTotal", LiveRequest.creditTotal);
            intent.putExtra("roomlikes", LiveRequest.roomlikes);
            intent.putExtra("timeslong", LiveRequest.timeslong);
            intent.putExtra("persontimes", LiveRequest.persontimes);
            startActivity(intent);
            liveWatchActivity.closeLiveWatch(null);
        } else if (activity instanceof LiveRoomActivity) {
            ((LiveRoomActivity) activity).closeLiveRoom();
        }
    }

    /**
     * Registers this fragment for keyboard callbacks, then runs initFragment, then starts the
     * speed label. Message 2 starts the upload cycle for the broadcaster and message 3 starts the
     * download cycle for viewers. The uid used by those lookups must be read before the handler
     * first runs, which is why it is set here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean islive = getActivity() instanceof LiveRoomActivity;

        AndroidBug5497Workaround.assistActivity(getActivity(), this);
        initFragment();
        uid = RoomInfoUtil.getUid(getContext());
        if (getActivity() instanceof LiveRoomActivity) {
            trafficStatsHandler.sendEmptyMessage(2);
        } else {
            trafficStatsHandler.sendEmptyMessage(3);
        }

    }

    /**
     * True when the "isRecord" argument says this fragment is the broadcaster's overlay.
     */
    private boolean isRecord = false;

    /**
     * managerList comes from the "managers" argument, and ManagerBean events add and remove
     * entries. RoomManagerView receives it when the manager popup is first built.
     */
    private ArrayList<TUser> roomUsers = new ArrayList<>(),   // 房间观众列表
    managerList;            // 房间管理员
    private int roomUserCount = 0;
    private HashMap<String, String> followMaps = new HashMap<>();
    private boolean isGiftShowing = false;

    /**
     * Handles a leave message in three cases. When the logged-in user leaves as the owner, the
     * broadcaster's activity stops with the final statistics. When the logged-in user leaves as a
     * viewer, the watch screen closes. When the owner leaves while the user is watching, the
     * finish screen opens with the statistics from the message. Anyone else is removed from the
     * avatar row. Any exception while reading fields is printed and ignored.
     */
    public void outRoom(String strData) {
        try {
            ResponseInfo info = new ResponseInfo(strData);
            int uid = info.getInt("uid");
            if (uid == app.me.uid) {
                FragmentActivity activity = getActivity();
                // For example, if the user's uid and roomOwnerId are both 5, this is the
                // broadcaster's own departure. If the uid is 5 and the owner is 9, it is a viewer
                // leaving.
                if (uid == roomOwnerId) {
                    if (activity instanceof LiveRoomActivity) {
                        TUser user = new TUser();
                        user.uid = info.getInt("uid");
                        user.nickname = info.getString("nickname");
                        user.avatar = info.getString("avatar");
                        // Kept in LiveRequest's static fields, where closeLiveRoom also reads them
                        // for the finish screen.
                        LiveRequest.creditTotal = info.getString("creditTotal");
                        LiveRequest.persontimes = info.getInt("persontimes");
                        LiveRequest.roomlikes = info.getInt("roomLikes");
                        LiveRequest.timeslong = info.getInt("timeslong");
                        ((LiveRoomActivity) activity).stopLiveCompleted(user);
                    }
                } else {
                    if (activity instanceof LiveWatchActivity) {
                        ((LiveWatchActivity) activity).closeLiveWatch(null);
                    }
                }
            } else if (uid == roomOwnerId) {
                TUser user = new TUser();
                user.uid = info.getInt("uid");
                user.nickname = info.getString("nickname");
                user.avatar = info.getString("avatar");
                String creditTotal = info.getString("creditTotal");
                int persontimes = info.getInt("persontimes");
                int roomLikes = info.getInt("roomLikes");
                int timeslong = info.getInt("timeslong");

                Intent intent = new Intent(getActivity(), LiveFinishActivity.class);
                intent.putExtra("userInfo", JSON.toJSONString(user));
                intent.putExtra("creditTotal", creditTotal);
                intent.putExtra("roomlikes", roomLikes);
                intent.putExtra("timeslong", timeslong);
                intent.putExtra("persontimes", persontimes);
                startActivity(intent);

                if (getActivity() instanceof LiveWatchActivity) {
                    ((LiveWatchActivity) getActivity()).closeLiveWatch(null);
                }
            } else {
                // Only the uid is filled in, so delUser must match on uid alone.
                TUser tUser = new TUser();
                tUser.uid = info.getInt("uid");
                inRoomUsers.delUser(tUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void inRoom(TUser data) {
        inRoomUsers.addUser(data);
    }

    /**
     * Last applied signTime, compared as a string. Starting at "0" lets the first real update
     * through.
     */
    String lastTime = "0";

    /**
     * Applies counts only when signTime sorts after the last applied one, so older, duplicate or
     * equal updates are dropped. String.compareTo is lexicographic: "105" beats "104", and strings
     * of equal length compare like numbers.
     */
    public void changeRoom(int total, int payCount, String signTime) {
        if (lastTime.compareTo(signTime) < 0) {
            lastTime = signTime;
            inRoomUsers.setTotalCount(total);
            inRoomUsers.setPayCount(payCount);
        }
    }

    @OnClick(R.id.btnSendPrivateLetter)
    public void btnSendPrivateLetter_Clicked(View v) {
        // Opens the private letter list with type 1.
        CommonParams params = new CommonParams();
        params.add("type", 1);
        startActivity(ChatListFragment.class, params);
    }

    /**
     * Copies the anchor from userInfo into roomOwnerId, the header and the credit label. Every
     * view is null-checked because event handlers can call this after the views are unbound.
     * userInfo itself must not be null.
     */
    private void refreshAnchorData() {
        roomOwnerId = userInfo.uid;
        if (avatar != null) {
            ImageLoader.getInstance().displayImage(userInfo.avatar, avatar,
                    Config.getOptions(R.drawable.default_user_small_pic));
        }
        if (name != null) {
            name.setText(userInfo.nickname);
        }
        creditTotal = userInfo.creditTotal + "";
        if (tvPrestige != null) {
            tvPrestige.setText("$AC:" + creditTotal);
        }

    }

    /**
     * Removes the AnimatorSet's listeners before end(), so finishing the set does not run
     * callbacks on views that are being torn down. Only the animators from the latest entry
     * animation can be cancelled here. Stopping message 100 ends the like-flushing cycle, and
     * unbinding last makes hideBottonView return early from then on.
     */
    @Override
    public void onDestroyView() {
        if (animSet != null) {
            animSet.removeAllListeners();
            animSet.end();
            animSet.cancel();
        }
        if (animOut != null && animOut.isRunning()) {
            animOut.cancel();
        }
        if (animMid != null && animMid.isRunning()) {
            animMid.cancel();
        }
        if (animIn != null && animIn.isRunning()) {
            animIn.cancel();
        }
        Me.inRoomOwnerId = 0;
        if (likesHandler != null)
            likesHandler.removeMessages(100);
        if (etChat != null) {
            KeyboardUtil.keyBoard(etChat, "close");
            KeyboardUtil.hideSoftInput(getActivity(), etChat);
        }
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * One dispatcher for the bound buttons. Both invite and share open the share page.
     */
    @OnClick({R.id.btnFollow, R.id.ivChat, R.id.btnSend, R.id.ivBarrage, R.id.infoArea,
            R.id.ivManager, R.id.tvPrestige, R.id.btnShare, R.id.iv_giftPopWindow, R.id.live_in_junmp_tv, R.id.live_invite_friend})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.live_invite_friend:
            inviteFriend();
            break;
        case R.id.btnFollow:
            follow();
            break;
        case R.id.ivChat:
            /**聊天控制*/
            toggleInput("");
            break;
        case R.id.btnSend:
            sendMessage();
            break;
        case R.id.ivBarrage: // 弹幕开关
            toggleBarrage();
            break;
        case R.id.ivManager:
            showManager();
            break;
        case R.id.infoArea:
            // The broadcaster opens their own card. A fresh TUser with only uid and nickname is
            // built, because userInfo may not describe the logged-in user here.
            if (isRecord) {
                userInfo = new TUser();
                userInfo.uid = app.me.uid;
                userInfo.nickname = app.me.nickname;
            }
            // Calls the TUser handler directly rather than through the event bus, which opens
            // AnchorHomeDlg for that user.
            onEvent(userInfo);
            break;
        case R.id.btnShare:
            inviteFriend();
            break;
        case R.id.iv_giftPopWindow:
            showGiftPanel(v);
            break;
        case R.id.live_in_junmp_tv:
            try {
                // Jump type "0" opens the URL in the in-app web page with the banner name as
                // title. Any other type hands the URI to the system with ACTION_VIEW. Exceptions,
                // such as a missing advert or no app for the URI, are ignored.
                if (tBannerItem.getJumpType().equals("0")) {
                    CommonParams params = new CommonParams();
                    params.add("url",tBannerItem.getJumpUrl());
                    params.add("title",tBannerItem.getName());
                    startActivity(NativeWebFragment.class, params);
                } else {
                    Uri uri = Uri.parse(tBannerItem.getJumpUrl());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            } catch (Exception e) {
            }
            break;
        case R.id.tvPrestige:
            toPrestigePage();
            break;
        }
    }

    /**
     * Opens the rank page for the room owner's uid. A failure to start it is only printed.
     */
    private void toPrestigePage() {
        try {
            CommonParams params = new CommonParams();
            params.add("uid", roomOwnerId);
            startActivity(MainRankByIdFragment.class, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Of these flags only POP_VIDEO builds a popup in getPopupWindow. Any other flag leaves
     * popupWindow null.
     */
    private final int                           POP_SHARE      = 0x01,  // popup 弹出点击分享按钮
            POP_VIDEO                                                   = 0x02,  // popup 弹出点击美化按钮
            POP_GIFTCOUNT                                = 0x03,  // popup 弹出点击礼物数量按钮
            CHAT_MIN_LEVEL                               = 0x1;   // 发评论最低等级
    private LikesHandler                        likesHandler;           // 定时（10s）发送"喜欢主播"，如果likes == 0,则不发送
    private Deque<LiveMsg>                      receivedGiftDeque;      // 收到礼物的队列
    /**
     * The anchor being shown: app.me for the broadcaster, or the anchor parsed from the arguments
     * or the latest TLiveStream for viewers.
     */
    private TUser                               userInfo;

    private ConcurrentLinkedQueue<LiveMsg>      giftShowList;          // 显示礼物的链表
    private GiftItemsPopWindow                  giftItemsPopWindow;    // 礼物筐
    /**
     * Likes collected since the last flush. LikesHandler sends them and resets the counter to 0.
     */
    public int                                  likes          = 0;    // 喜欢次数
    public CharSequence                         lastMsg        = "";

    public LiveNotice liveNotice;

    /**
     * Counts like events per uid, keyed by the uid string, so each sender's fourth like can be
     * written to the chat once.
     */
    public HashMap<String, Integer> likeMaps = new HashMap<>();
    /**
     * Set by EventMessenger code 1000 and cleared by 1001. While it is true, toggleBarrage shows
     * the muted hint instead of a chat hint.
     */
    public boolean                  isSilent = false;
    public String                   curAt    = null;
    ExecutorService                         executorService = null;
    RoomUsers                               inRoomUsers;

    /**
     * Each message 100 sends the pending likes for roomOwnerId when there are any, then schedules
     * the next message 100 in 10 seconds. The cycle goes on until onDestroyView removes message
     * 100. likes is reset right after subscribing, so a request that fails does not restore the
     * count.
     */
    private final class LikesHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                if (likes > 0) {
                    RequestUtil.getInstance()
                            .getRetrofit()
                            .create(Live.class)
                            .likes(roomOwnerId, likes)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    onError(throwable);
                                }
                            });
                    likes = 0;
                }
                sendEmptyMessageDelayed(100, 10 * 1000);
            }
        }
    }

    /**
     * The first call fetches the share info, stores the share body (content + url + invite code =
     * own uid), rule and withdraw settings in the application object, then opens the share page.
     * Later calls find the body already stored and open the page without a request.
     */
    public void inviteFriend() {
        if (getApp().getShareBody() == null) {
            RequestUtil.getInstance()
                    .getRetrofit()
                    .create(User.class)
                    .shareInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TShare>() {
                        @Override
                        public void accept(TShare tShare) throws Exception {
                            getApp().setShareBody(tShare.getContent() + tShare.getUrl() + "  邀请码: " + app.me.uid);
                            getApp().setShareRule(tShare.getRule());
                            getApp().setWithdrawBank(tShare.getWithdrawBank());
                            getApp().setWithdrawAmount(tShare.getWithdrawAmount());
                            getApp().setShareWithdrawHelp(tShare.getShareWithdrawHelp());
                            getApp().setWithdrawSwitch(tShare.getWithdrawSwitch());
                            startActivity(MySharePage.class);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onError(throwable);
                        }
                    });
        } else {
            startActivity(MySharePage.class);
        }
    }

    /**
     * Shows the share rule as the title. Item 0 copies the share body to the clipboard and shows a
     * toast, and item 1 sends it to the system share. Both close the dialog.
     */
    private void showInviteDialog() {
        View view = View.inflate(getActivity(), R.layout.share_title, null);
        TextView title = (TextView) view.findViewById(R.id.alertTitle);
        title.setText("分享邀请码");
        TextView msg = (TextView) view.findViewById(R.id.alertMessage);
        msg.setText(getApp().getShareRule());
        new AlertDialog.Builder(getActivity()).setCustomTitle(view)
                .setAdapter(
                        new ArrayAdapter<>(getActivity(), R.layout.item_alert_dialog, R.id.text,
                                getResources().getStringArray(R.array.shareButton)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                case 0:
                                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboard.setText(getApp().getShareBody());
                                    showToast(getApp().getShareCopy());
                                    break;
                                case 1:
                                    getApp().share(getActivity(), getApp().getShareBody());
                                    dismissProgress();
                                    break;
                                }
                                dialog.dismiss();
                            }
                        })
                .create()
                .show();
    }

    public void finish() {
    }

    /**
     * Hides the bottom bar while the manager popup is open. The popup's dismiss listener shows it
     * again.
     */
    private void showManager() {
        initManagerPopup();
        hideBottonView(true);
        managerWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * An existing window is dismissed and kept for reuse, keeping the manager list it was built
     * with. Otherwise a new RoomManagerView is built from the current managerList. Touching its
     * content dismisses it and sets the field to null, so the next call builds it fresh.
     */
    private void initManagerPopup() {
        if (managerWindow != null) {
            managerWindow.dismiss();
        } else {
            RoomManagerView view = new RoomManagerView(getActivity());
            managerWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            view.setData(managerList);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    if (managerWindow != null && managerWindow.isShowing()) {
                        managerWindow.dismiss();
                        managerWindow = null;
                        return true;
                    }
                    return false;
                }
            });
            managerWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hideBottonView(false);
                }
            });
        }
    }

    /**
     * Sending is blocked only when both the user level and the anchor level are below chatLevel.
     * For example, with chatLevel 5, user level 3 and anchor level 6 the message is sent. When
     * blocked, a dialog offers reload (item 0) or invite (item 1).
     */
    private void sendMessage() {
        // 判断聊天等级
        if (app.me.userLevel < chatLevel && app.me.anchorLevel < chatLevel) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getApp().getChatServer().getChatError())
                    .setAdapter(
                            new ArrayAdapter<>(getActivity(), R.layout.item_alert_dialog, R.id.text,
                                    getActivity().getResources()
                                            .getStringArray(R.array.reloadButton)), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                    case 0:
                                        // 充值
                                        LiveInFragment.this.startActivity(ReloadFragment.class);
                                        break;
                                    case 1:
                                        inviteFriend();
                                        break;
                                    }
                                    dialog.dismiss();
                                }
                            })
                    .create()
                    .show();
            return;
        }
        uiEventHandler.sendMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManagerBean bean) {
        TUser u = bean.getUserInfo();
        // 1-设为房管 2-删除房管
        if (1 == u.manage) {
            managerList.add(u);
        } else if (2 == u.manage) {
            for (TUser user : managerList) {
                if (user.uid == u.uid) {
                    managerList.remove(user);
                    break;
                }
            }
        }
    }

    /**
     * Swaps the input area with the operate and watch rows and shows or hides the keyboard to
     * match. A non-empty sendString is put into the box only on opening, with the cursor moved to
     * its end.
     */
    private void toggleInput(String sendString) {
        if (inputArea.getVisibility() == View.VISIBLE) {
            inputArea.setVisibility(View.GONE);
            li_operateList.setVisibility(View.VISIBLE);
            li_watchList.setVisibility(View.VISIBLE);
            Util.hideSoftInput(getActivity(), panelRoot);
        } else {
            if (!sendString.equals("")) {
                etChat.setText(sendString);
                etChat.setSelection(sendString.length());
            }
            inputArea.setVisibility(View.VISIBLE);
            li_operateList.setVisibility(View.GONE);
            li_watchList.setVisibility(View.GONE);
            Util.showSoftInput(etChat, getActivity(), panelRoot);
        }
    }

    /**
     * Slides the chat list down by twice its own height over 400 ms to hide it, or back up over
     * 200 ms. The visibility is set right after starting each animation.
     */
    private void togglePepleArea() {
        int visibility = lvChat.getVisibility();
        initViewAnimation();
        if (visibility == View.VISIBLE) {
            lvChat.startAnimation(verticalHiddenAnim);
            lvChat.setVisibility(View.INVISIBLE);
        } else {
            lvChat.startAnimation(verticalShowAnim);
            lvChat.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AtSomeBody paramEventMessenger) {
        NSLog.e("LiveInFragment", "inputArea.getVisibility() : " + (inputArea.getVisibility() == View.VISIBLE));
        // A trailing space separates the mention from the text that follows. The cursor is then
        // placed after it.
        final String atString = "@" + paramEventMessenger.getNickname() + " ";
        // 延迟100ms打开输入框并填入@内容
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // toggleInput gets an empty string, so it does not fill the box. The mention text
                // is written right after.
                toggleInput("");
                etChat.setText(atString);
                etChat.setSelection(atString.length());
            }
        }, 100);
    }

    /**
     * Passed to AnchorHomeDlg. Message 0 shows the follow button and 1 hides it. Other codes do
     * nothing.
     */
    public Handler followHadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                btnFollow.setVisibility(View.VISIBLE);
                break;
            case 1:
                btnFollow.setVisibility(View.GONE);
                break;
            default:
                break;
            }
        };
    };

    /**
     * Follows the room owner. On success the follow button is hidden and a toast shown, but only
     * while the views are still bound. Failures go to onError.
     */
    private void follow() {
        RequestUtil.getInstance()
                .getRetrofit()
                .create(User.class)
                .follows("on", roomOwnerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (btnFollow != null) {
                            btnFollow.setVisibility(View.GONE);
                            showToast("关注成功");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });
    }

    /**
     * The icon is chosen from the state before the flip, so turning the barrage on shows the open
     * icon. The hint checks the muted state first, then the barrage state, and "$UC" in the
     * barrage hint is replaced with the currency name.
     */
    private void toggleBarrage() {
        ivBarrage.setImageResource(isBarrageOn ? R.drawable.ic_barrage_close : R.drawable.ic_barrage_open);
        isBarrageOn = !isBarrageOn;
        if (isSilent) {
            etChat.setHint(R.string.ERROR_CODE_3116);
        } else if (isBarrageOn) {
            etChat.setHint(getString(R.string.hint_send_danmu).replace("$UC", AppCompatApplication.USER_COIN));
        } else {
            etChat.setHint(R.string.hint_say_little);
        }
    }

    /**
     * 显示 视频弹窗
     * @param view
     */
    private void showVideoMenu(View view) {
        // Offsets are pixels relative to the anchor view's bottom-left corner.
        getPopupWindow(POP_VIDEO);
        int[] popLocation = new int[2];
        view.getLocationOnScreen(popLocation);
        popupWindow.showAsDropDown(view, -86, 50);
    }

    /**
     * 显示分享弹窗
     * @param view
     */
    private void showShareMenu(View view) {
        // Passes POP_SHARE, which getPopupWindow does not build. The menu appears only if
        // popupWindow already exists.
        getPopupWindow(POP_SHARE);
        int[] popLocation = new int[2];
        view.getLocationOnScreen(popLocation);
        popupWindow.showAsDropDown(view, -70, 50);
    }

    /**
     * 基础礼物筐
     * @param view
     */
    private void showGiftPanel(View view) {
        // The bottom bar is hidden before the gift popup opens. The popup exists only in viewer
        // mode, because initFragment creates it in that branch.
        hideBottonView(true);
        if (giftItemsPopWindow != null) {
            giftItemsPopWindow.show(getActivity());
        }
    }

    private PopupWindow popupWindow;
    private PopupWindow giftWindow;
    private PopupWindow managerWindow;

    /**
     * Duration the room has been live: 0 for the broadcaster, and the anchor's timeslong from the
     * stream info for viewers.
     */
    private int         playDuration;

    /**
     * The four video buttons share one OnItemClick. Touching the popup content dismisses it and
     * sets the field to null. The listener returns false, so the button clicks still run.
     */
    protected void initVideoPopuptWindow() {
        View smsUIView = getActivity().getLayoutInflater().inflate(R.layout.item_pop_video, null, false);
        popupWindow = new PopupWindow(smsUIView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View videoBtn1 = smsUIView.findViewById(R.id.tvFilter);
        View videoBtn2 = smsUIView.findViewById(R.id.tvFlash);
        View videoBtn3 = smsUIView.findViewById(R.id.tvCamera);
        View videoBtn4 = smsUIView.findViewById(R.id.tvMirror);
        OnItemClick onItemClick = new OnItemClick();
        videoBtn1.setOnClickListener(onItemClick);
        videoBtn2.setOnClickListener(onItemClick);
        videoBtn3.setOnClickListener(onItemClick);
        videoBtn4.setOnClickListener(onItemClick);
        smsUIView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
    }

    /**
     * true hides the watch, operate and chat rows and false shows them. INVISIBLE keeps their
     * layout space, so nothing else moves. After unbind the call does nothing.
     */
    public void hideBottonView(boolean showOrHidden) {
        if (unbinder == null) {
            return;
        }
        if (showOrHidden) {
            li_watchList.setVisibility(View.INVISIBLE);
            li_operateList.setVisibility(View.INVISIBLE);
            li_chatList.setVisibility(View.INVISIBLE);
        } else {
            li_watchList.setVisibility(View.VISIBLE);
            li_operateList.setVisibility(View.VISIBLE);
            li_chatList.setVisibility(View.VISIBLE);
        }
    }

    public void addGift2Show(LiveMsg liveMsg) {
        liveMsg.getGift().getId();
    }

    /**
     * Builds share parameters: a random share text with the user's nickname (or "用户" when it is
     * null), and a title from the anchor's nickname and roomUserCount. The switch only checks the
     * host type. Every click then dismisses the popup and sets it to null.
     */
    private class OnItemClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            String content = RoomInfoUtil.getRandomShareContent(getResources(), 1).replace("{$nickname}",
                    app.me.nickname == null ? "用户" : app.me.nickname);
            String title = RoomInfoUtil.getPigAnchor(userInfo.nickname, null, "" + roomUserCount);
            String targetUrl = RoomInfoUtil.getRoomURL();
            CommonParams camera = new CommonParams();
            camera.add("title", content);
            camera.add("content", title);
            camera.add("targetUrl", targetUrl);
            switch (view.getId()) {
            case R.id.tvFilter:
                boolean isLiveRoom = getActivity() instanceof LiveRoomActivity;
                break;
            case R.id.tvFlash:
                isLiveRoom = getActivity() instanceof LiveRoomActivity;
                break;
            case R.id.tvCamera:
                isLiveRoom = getActivity() instanceof LiveRoomActivity;
                break;
            case R.id.tvMirror:
                isLiveRoom = getActivity() instanceof LiveRoomActivity;
                break;
            default:
                break;
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    /**
     * An existing popup is dismissed but kept, and the method returns without rebuilding it.
     * Otherwise only POP_VIDEO creates one.
     */
    private void getPopupWindow(int flag) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            return;
        }
        switch (flag) {
        case POP_VIDEO:
            initVideoPopuptWindow();
            break;
        default:
            break;
        }
    }

    /**
     * A new wake lock is taken on every resume and released in onPause. Follow state 2 hides the
     * follow button, 1 shows it, and any other value leaves it unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        controlWakeLock();
        if (Utils.getFollow() == 2) {
            btnFollow.setVisibility(View.GONE);
        } else if (Utils.getFollow() == 1) {
            btnFollow.setVisibility(View.VISIBLE);
        }
    }

    private PowerManager pManager;
    private PowerManager.WakeLock mWakeLock;

    @Override
    public void onPause() {
        super.onPause();
        releaseWakeLock();
    }

    /**
     * Passing null to removeCallbacksAndMessages removes everything queued on both handlers. Then
     * the danmaku, marquee, message handler and gift display are cleared before the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        //通过传入 null，取消所有消息和回调
        mhandler.removeCallbacksAndMessages(null);
        trafficStatsHandler.removeCallbacksAndMessages(null);
        if (danmakuView != null) danmakuView.clear();
        if (marqueeView != null) {
            marqueeView.stop();
            marqueeView.release();
        }
        liveInMessageHandler.clear();
        giftDisplayView.clear();
        super.onDestroy();
    }

    private Handler mhandler  = new Handler();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveMsg liveMsg) {
        try {
            if (liveMsg.getMsgType() == 3) {
                if (liveMsg.getLevelUpType() == 1) {
                    if ((roomOwnerId != 0) && (roomOwnerId == liveMsg.getUserInfo().uid) && (userInfo != null))
                        if (userInfo.anchorLevel < liveMsg.getUserInfo().userLevel) {
                            userInfo.anchorLevel = liveMsg.getUserInfo().userLevel;
                        }
                } else {
                    LiveRequest.getRoomUsers(roomOwnerId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventMessenger paramEventMessenger) {
        app.log("busEvent");
        int from = paramEventMessenger.from;
        try {
            if (from == 101) {
                AlertDialog alert = new AlertDialog.Builder(getActivity())
                        .setTitle(getApp().getChatServer().getEmptyBalance())
                        .setAdapter(
                                new ArrayAdapter<>(getActivity(), R.layout.item_alert_dialog, R.id.text,
                                        getActivity().getResources()
                                                .getStringArray(R.array.reloadButton)), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                        case 0:
                                            // 充值
                                            KeyboardUtil.hideKeyboardForCurrentFous(getActivity());
                                            startActivity(ReloadFragment.class);
                                            break;
                                        case 1:
                                            inviteFriend();
                                            break;
                                        }
                                        dialog.dismiss();
                                    }
                                })
                        .create();
                alert.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface arg0) {
                        hideBottonView(false);
                    }
                });
                alert.show();
            } else if (from == 3116) {
                showToast(R.string.ERROR_CODE_3116);
            } else if (from == 1000) {
                showToast(R.string.ERROR_CODE_3116);
                isSilent = true;
            } else if (from == 1001) {
                showToast("您已被解除禁言！");
                isSilent = false;
                if (isBarrageOn) {
                    etChat.setHint(R.string.hint_send_danmu);
                } else {
                    etChat.setHint(R.string.hint_say_little);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TLiveStream tLiveStream) {
        if (tLiveStream.getArtistInfo() != null) {
            boolean isFollow = tLiveStream.getArtistInfo().isFollow();
            if (!isFollow) {
                btnFollow.setVisibility(View.VISIBLE);
            }
            userInfo = tLiveStream.getArtistInfo();
            setPrivacyPrice(tLiveStream.getVideoline(), tLiveStream.getPrivacy());
            if (getActivity() instanceof LiveWatchActivity) {
                LiveWatchActivity activity = (LiveWatchActivity) getActivity();
                activity.payFor(String.valueOf(tLiveStream.getOpentime()), tLiveStream.getPrivacy() > 0);
                activity.startVideo(tLiveStream.getUrl());
                System.out.println(">>>>>>>>>>>" + tLiveStream.getUrl());
            }
            refreshAnchorData();
            playDuration = tLiveStream.getArtistInfo().timeslong;

            giftView = new AnchorGiftView((BaseActivity) getActivity(), gv_gift_list, null);
            mActivityGiftList = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TUser tUser) {
        if (tUser == null) {
            return;
        }
        AnchorHomeDlg mAnchorHome;
        mAnchorHome = new AnchorHomeDlg(getActivity(), tUser.uid, roomOwnerId, followHadler);
        mAnchorHome.show(getActivity());
        MobclickAgent.onEvent(getActivity(), "AnchorHomeDlg_Owner");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TRoomWatcher tRoomWatcher) {
        inRoomUsers.setTotalCount(tRoomWatcher.getTotal());
        inRoomUsers.setUsers(tRoomWatcher.getList());
    }

    /**
     * Builds each animation once. RELATIVE_TO_SELF distances are multiples of the view's own size,
     * so -1 moves one full width left and 2 moves twice its height down.
     */
    private void initViewAnimation() {
        if (horizontalHiddenAnim == null) {
            horizontalHiddenAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            horizontalHiddenAnim.setDuration(200);
        }
        if (horizontalShowAnim == null) {
            horizontalShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            horizontalShowAnim.setDuration(200);
        }
        if (verticalHiddenAnim == null) {
            verticalHiddenAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2);
            verticalHiddenAnim.setDuration(400);
        }
        if (verticalShowAnim == null) {
            verticalShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 0);
            verticalShowAnim.setDuration(200);
        }
    }

    /**
     * Releases the lock only if it is held and sets the field to null, so the next controlWakeLock
     * creates a new one.
     */
    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * 获取wakeLock 防止息屏或手机进入休眠
     */
    @SuppressWarnings("deprecation")
    private void controlWakeLock() {
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while the lock is held.
        // ON_AFTER_RELEASE keeps it on briefly after release.
        pManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mWakeLock.acquire();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
    }

    /**
     * The keyboard callback can arrive after the fragment is detached, so it returns unless the
     * fragment is added. It undoes any translation of the root view and restores the layout that
     * toggleInput shows when closing the input.
     */
    @Override
    public void onKeyboardClosed() {
        if (!isAdded()) {
            return;
        }
        parent.setTranslationY(0);
        inputArea.setVisibility(View.GONE);
        li_watchList.setVisibility(View.VISIBLE);
        li_operateList.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InRoomEvent bean) {
        app.log("onInRoom:" + bean.getData());
        ResponseInfo info = new ResponseInfo(bean.getData());
        try {
            TUser tUser = new TUser();
            tUser.orderScore = info.getLong("orderScore");
            tUser.uid = info.getInt("uid");
            tUser.avatar = info.getString("avatar");
            tUser.userLevel = info.getInt("level");
            tUser.identity = info.getInt("identity");
            tUser.nickname = info.getString("nickname");
            tUser.driverId = info.getInt("driverId");

            InRoomCarEvent carEvent = new InRoomCarEvent();
            carEvent.setUserInfo(tUser);
            EventBus.getDefault().post(carEvent);

            int changeCount = info.getInt("total");
            int payCount = info.getInt("paycount");
            String str = info.getString("signTime");
            changeRoom(changeCount, payCount, str);
            inRoom(tUser);
            // Final copy so the delayed runnables can capture it. It shadows the userInfo field,
            // which still holds the anchor.
            final TUser userInfo = tUser;
            TCar car = CarDataManager.getInstance().fetchCar(userInfo.driverId);
            if (car != null) {
                //进入房间的车会显示
                if (userInfo.getUid() != app.me.getUid()) {
                    showCarAnim(userInfo, car);
                }
            }
            // 进入房间提醒信息
            boolean levelTip = info.getBoolean("levelTip");  // 是否显示高等级进入信息
            if (levelTip && !TextUtils.isEmpty(userInfo.nickname)
                    && userInfo.getUid() != app.me.getUid()) {
                Log.e(TAG, "============== chatUtil.isAnimRunning = "
                        + chatUtil.isAnimRunning);
                if (isAnimRunning) {
                    mHighLevelCommingMarqueeView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showHignLevelAnim(userInfo);
                        }
                    }, 3000);
                } else {
                    mHighLevelCommingMarqueeView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showHignLevelAnim(userInfo);
                        }
                    }, 500);
                }
            }
            boolean tips = info.getBoolean("tip");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True from the start to the end of the latest entry AnimatorSet, for either the car or the
     * high-level banner. InRoomEvent reads it to choose the delay.
     */
    private boolean isAnimRunning = false;

    /**
     * Fills the car banner with the user's nickname, avatar, car name and image, then runs three
     * phases. Slide in from screenW to screenW/12 in 250 ms, drift to 4 dp in 2800 ms, slide out
     * to -screenW in 250 ms, 3300 ms in all. For screenW = 1080: 1080 → 90 → 4 dp → -1080.
     */
    private void showCarAnim(TUser userInfo, final TCar car) {
        if (mCarCommingMarqueeView == null) return;
        mCarCommingMarqueeView.showInfo(userInfo.nickname, userInfo.avatar, car.getName(), car.getImageUrl());
        int screenW = DeviceUtils.getScreenWidth(getActivity());
        animIn = ObjectAnimator.ofFloat(mCarCommingMarqueeView.getView(), "translationX", screenW, screenW / 12);
        animMid = ObjectAnimator.ofFloat(mCarCommingMarqueeView.getView(), "translationX", screenW / 12,
                UIUtil.dip2px(getActivity(), 4));
        animOut = ObjectAnimator.ofFloat(mCarCommingMarqueeView.getView(), "translationX", UIUtil.dip2px(getActivity(), 4),
                -screenW);
        animIn.setDuration(250);
        animMid.setDuration(2800);
        animOut.setDuration(250);
        animSet = new AnimatorSet();
        animSet.play(animIn).before(animMid);
        animSet.play(animMid).before(animOut);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mCarCommingMarqueeView.setVisibility(View.VISIBLE);
                isAnimRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimRunning = false;
            }
        });
        animMid.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Particle burst when the drift starts: at most 70 white dots, each living 1000
                // ms, emitted from the banner's top edge at 50 per second for 500 ms.
                ParticleSystem particle = new ParticleSystem(getActivity(), 70,
                        R.drawable.bg_white_dot, 1000);
                particle.setScaleRange(0.2f, 1.5f);
                particle.setSpeedByComponentsRange(0f, 0f, 0.05f, 0.1f).setAcceleration(0.00013f, 270).setFadeOut(200, new AccelerateInterpolator());
                particle.emitWithGravity(mCarCommingMarqueeView.getView(), Gravity.TOP, 50, 500);
            }
        });
        animSet.start();
    }

    /**
     * Same three-phase slide as showCarAnim but shorter (200 + 2500 + 200 = 2900 ms). It shows the
     * user's level and "进入了房间" text. It overwrites the shared animator fields, so onDestroyView
     * can then cancel only this set.
     */
    private void showHignLevelAnim(TUser userInfo) {
        final HighLevelCommingMarqueeView view = mHighLevelCommingMarqueeView;
        if (view == null) return;
        view.initView();
        view.setLevel(Config.getUserLevel(getActivity(), userInfo.userLevel));
        view.setTextContent(" " + userInfo.nickname + " 进入了房间 ");
        int screenW = DeviceUtils.getScreenWidth(getActivity());
        animIn = ObjectAnimator.ofFloat(view.getView(), "translationX", screenW, screenW / 12);
        animMid = ObjectAnimator.ofFloat(view.getView(), "translationX", screenW / 12,
                UIUtil.dip2px(getActivity(), 4));
        animOut = ObjectAnimator.ofFloat(view.getView(), "translationX", UIUtil.dip2px(getActivity(), 4),
                -screenW);
        animIn.setDuration(200);
        animMid.setDuration(2500);
        animOut.setDuration(200);
        animSet = new AnimatorSet();
        animSet.play(animIn).before(animMid);
        animSet.play(animMid).before(animOut);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
                isAnimRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimRunning = false;
            }
        });
        animMid.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ParticleSystem particle = new ParticleSystem(getActivity(), 70,
                        R.drawable.bg_white_dot, 1000);
                particle.setScaleRange(0.2f, 1.5f);
                particle.setSpeedByComponentsRange(0f, 0f, 0.05f, 0.1f).setAcceleration(0.00013f, 270).setFadeOut(200, new AccelerateInterpolator());
                particle.emitWithGravity(view.getView(), Gravity.TOP, 50, 500);
            }
        });
        animSet.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorStatusEvent bean) {
        ResponseInfo info = new ResponseInfo(bean.getData());
        int type = info.getInt("type");
        if (type == 1) {
            if (tv_tips_message != null) {
                tv_tips_message.setText("主播去嘘嘘了，请耐心等待哦！！");
            }
        } else if (type == 2) {
            if (tv_tips_message != null) {
                tv_tips_message.setText("主播嘘嘘回来了，大家请鼓掌！！");
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tv_tips_message != null) {
                        tv_tips_message.setText("");
                    }
                }
            }, 2000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeHeartEvent bean) {
        ResponseInfo info = new ResponseInfo(bean.getData());
        String uid = info.getString("uid");
        if (likeMaps.containsKey(uid)) {
            int likeCount = likeMaps.get(uid) + 1;
            likeMaps.put(uid, likeCount);
            if (likeCount == 4) {
                chatUtil.insertChatItem(info);
            }
        } else {
            likeMaps.put(uid, 1);
        }

        if (heartView != null) {
            heartView.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveGiftEvent bean) {
        ResponseInfo info = new ResponseInfo(bean.getData());
        if (chatUtil != null) {
            chatUtil.insertChatItem(info);
        }

        creditTotal = info.getString("getTotal");
        String aCreditTotal = creditTotal;
        tvPrestige.setText("$AC:" + aCreditTotal);
        LiveGiftMsg msg = new LiveGiftMsg();
        msg.avatar = info.getString("avatar");
        msg.combo = info.getInt("combo");
        msg.number = info.getInt("count");
        msg.giftid = info.getInt("gid");
        msg.giftName = info.getString("name");
        msg.nickname = info.getString("nickname");
        msg.stamp = info.getLong("stamp");
        msg.giftLevel = info.getInt("type");
        msg.uid = info.getInt("uid");

        giftDisplayView.display(msg);
        if (isRecord) {
            playMusic(GiftManager.getIntance().getGiftMap().get(msg.giftid));
        }
    }

    /**
     * Does nothing when the gift's music name is "" or "0" or when music is switched off
     * (openMusic 0). Otherwise it loops the asset named music name + ".mp3" and stops and releases
     * the player after musicTime seconds. For example, musicTime 3 gives a 3000 ms delay. Because
     * it loops, the completion listener does not end playback.
     */
    private void playMusic(final GiftBean giftBean) {
        if (giftBean.getMusicUrl().equals("") || giftBean.getMusicUrl().equals("0")|| openMusic==0) {
            return;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            String path = giftBean.getMusicUrl();
            AssetFileDescriptor assetFileDescriptor = getActivity().getAssets().openFd(path + ".mp3");
            mediaPlayer.setLooping(true);
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                    }, giftBean.getMusicTime()*1000);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset raises IOException, and the player is released without playing.
            mediaPlayer.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OutRoomEvent bean) {
        ResponseInfo info = new ResponseInfo(bean.getData());
        int changeCount = info.getInt("total");
        int payCount = info.getInt("paycount");
        String str = info.getString("signTime");
        changeRoom(changeCount, payCount, str);
        outRoom(bean.getData());
    }

    /**
     * The privacy badge shows when privacy is above 0. A fee above 0 reads per minute for privacy
     * 1 and per time for any other value. For example, 20 and 1 give "20$UC/分钟", and 20 and 2 give
     * "20$UC/一次". A fee of 0 or less hides the fee label even in a private room.
     */
    public void setPrivacyPrice(int liveVideoline, int livePrivacy) {
        liveType.setVisibility(livePrivacy > 0 ? View.VISIBLE : View.GONE);
        if (liveVideoline > 0) {
            if (livePrivacy == 1) {
                tvLiveFee.setText(liveVideoline + "$UC/分钟");
            } else {
                tvLiveFee.setText(liveVideoline + "$UC/一次");
            }
            tvLiveFee.setVisibility(View.VISIBLE);
        } else {
            tvLiveFee.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps openMusic and the betsModel label in step. playMusic and the gift popup read
     * openMusic.
     */
    public void setBetsVoice(int open) {
        betsModel.setVisibility(open == 0 ? View.GONE : View.VISIBLE);
        openMusic = open;
    }

    // 定时刷新上下行网速
    private Handler trafficStatsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int speed;
            switch (msg.what) {
            case 0:
                speed = (int) RoomInfoUtil.getTxSpeed(uid);
                trafficState.setText("↑" + String.valueOf(speed) + " kb/s");
                trafficStatsHandler.sendEmptyMessageDelayed(0, 3000);
                break;
            case 1:
                speed = (int) RoomInfoUtil.getRxSpeed(uid);
                trafficState.setText("↓" + String.valueOf(speed) + " kb/s");
                trafficStatsHandler.sendEmptyMessageDelayed(1, 3000);
                break;
            case 2:
                speed = (int) RoomInfoUtil.getTxSpeed(uid);
                trafficState.setText("↑" + "55" + "kb/s");
                trafficStatsHandler.sendEmptyMessageDelayed(0, 3000);
                break;
            case 3:
                speed = (int) RoomInfoUtil.getRxSpeed(uid);
                trafficState.setText("↓" + "55" + "kb/s");
                trafficStatsHandler.sendEmptyMessageDelayed(1, 3000);
                break;
            }
        }
    };
    /**
     * Read from RoomInfoUtil in onActivityCreated and passed to the speed lookups in
     * trafficStatsHandler.
     */
    private int uid;

    /**
     * Uses only the first item of the response. An exception thrown in the success callback, such
     * as get(0) on an empty list, is passed by RxJava to the error consumer. That consumer ignores
     * it, so the label stays hidden.
     */
    private void getAdvertisementTxt() {
        RequestUtil.getInstance()
                .getRetrofit()
                .create(Main.class)
                .banners(8)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TBanner>() {
                    @Override
                    public void accept(TBanner tBanner) throws Exception {
                        tBannerItem = tBanner.getList().get(0);
                        if (!tBannerItem.getJumpUrl().equals("") && !tBannerItem.getName().equals("")) {
                            liveInJunmpTv.setVisibility(View.VISIBLE);
                            liveInJunmpTv.setText(tBannerItem.getName());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 0 turns off gift sounds and hides the betsModel label. Any other value turns both on.
     */
    private int openMusic;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToggleMusicEvent bean) {
        ResponseInfo info = new ResponseInfo(bean.getData());
        int new_isMusic = info.getInt("wasOpen");
        if (openMusic != new_isMusic) {
            if (giftItemsPopWindow != null) {
                giftItemsPopWindow.refresh(new_isMusic);
            }
            setBetsVoice(new_isMusic);
        }
    }
}

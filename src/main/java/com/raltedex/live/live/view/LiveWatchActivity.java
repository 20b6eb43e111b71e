/*
 * Plays an anchor's live stream full screen, with an overlay fragment on top, and runs the
 * paid-room flow around it. onCreate sets up the window; initView then creates the pay handler and
 * the overlay, and initData reads the intent, wires the player listeners, enters the room over
 * REST and TCP, and arms the pay timer through payFor. A successful room enter starts a 30-second
 * loop that polls private-room status. Pay handler messages show a pay panel with a 30-second exit
 * countdown, then charge per minute or check for a ticket; a rejected charge swaps in a pay-error
 * panel. Main-thread EventBus events react to private-mode changes, anchor restarts, recharge
 * needs and vehicles entering. closeLiveWatch leaves the room, releases the player and finishes.
 */
package com.raltedex.live.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseActivity;
import com.raltedex.live.common.Me;
import com.raltedex.live.common.utils.ConfigSpHelper;
import com.raltedex.live.converter.ResponseException;
import com.raltedex.live.eventbus.AnchorStatusEvent;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.eventbus.InRoomCarEvent;
import com.raltedex.live.eventbus.PrivateRoomEvent;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TCar;
import com.raltedex.live.http.data.TLivePrivateStatus;
import com.raltedex.live.http.data.TLiveStream;
import com.raltedex.live.http.data.TPayPrivateOrder;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Live;
import com.raltedex.live.http.rest.Pay;
import com.raltedex.live.http.rest.Room;
import com.raltedex.live.reload.ReloadFragment;
import com.raltedex.live.reload.adapter.CarDataManager;
import com.raltedex.live.util.NetStateUtil;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.manager.ActivityManagerUtil;
import com.raltedex.live.v2.common.tcp.TcpClient;
import com.raltedex.live.v2.event.NeedRecharge;
import com.raltedex.live.v2.model.ResponseInfo;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播看主播播放画面界面
 */

public class LiveWatchActivity extends BaseActivity {
    /**
     * Countdown handler of whichever pay panel is showing. Package ticks use what 0 and error
     * ticks use what 1, so cleanup removes both codes. It is replaced on each panel inflation and
     * set to null after a successful charge.
     */
    Handler countDown;
    @BindView(R.id.package_panel)
    FrameLayout package_panel;
    @BindView(R.id.blur)
    ImageView blur;
    /**
     * Cover URL from the intent, shown blurred in blur until the first frame plays.
     */
    private String cover;
    /**
     * Private mode from the intent, the status poll or a PrivateRoomEvent. A value of 1 selects
     * per-minute charging; any other value reaching the pay handler takes the ticket-check path.
     */
    private int privacy;
    /**
     * Price shown in the package panel. A value of 0 makes inflatePayPackage show nothing.
     */
    private int price;
    /**
     * Free preview in milliseconds before the first pay message. payFor applies it only the first
     * time it sees a key.
     */
    private int freeTime;
    /**
     * Charge interval in milliseconds. payRoom reschedules itself with it and sends at most one
     * request per half step.
     */
    private int payStep;
    TUser userInfo;
    /**
     * Time of the last charge request sent by payRoom. It starts at 0, so the first call always
     * sends.
     */
    long lastTime;
    private int roomOwner;
    /**
     * Right swipes that end at or below this y do not hide the overlay. initView sets it to four
     * fifths of the screen height.
     */
    private int slideScreenHight;

    /**
     * Last stream URL given to startVideo. The network and anchor-status reloads reuse it.
     */
    private String videoPath;
    private static final int MESSAGE_ID_RECONNECTING = 0x01;
    private static boolean DEBUG = false;

    @BindView(R.id.VideoView)
    KSYTextureView mVideoView;
    @BindView(R.id.animation_view)
    SVGAImageView svgaImageView;
    private SVGAParser mSvgaParser;
    private LiveInFragment liveInFragment = null;
    private SyncHanlder syncHanlder = new SyncHanlder();
    private Handler recordHandler = new Handler();
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Reload path for network recovery: message 0 resets the player and prepares the saved
     * videoPath again, and onPrepared then starts playback.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    mVideoView.reset();
                    try {
                        mVideoView.setDataSource(videoPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mVideoView.prepareAsync();
                }
                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private boolean isManualStop = false;

    /**
     * Starts playback once the source is ready, and records the native size for the size-change
     * listener. It then fades out the blurred cover on the main thread.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            mVideoWidth = mVideoView.getVideoWidth();
            mVideoHeight = mVideoView.getVideoHeight();
            mVideoView.setVideoScalingMode(2);
            mVideoView.start();

            // Posted to the main thread. It marks playback as started; if the blurred cover is
            // still visible, it plays the background animation and fades alpha from 1 to 0 over
            // 600 ms before hiding the cover.
            recordHandler.post(new Runnable() {
                @Override
                public void run() {
                    isPlayed = true;
                    if (blur.getVisibility() == View.VISIBLE) {
                        Animation animationSet = AnimationUtils.loadAnimation(LiveWatchActivity.this, R.anim.act_live_watch_background);
                        blur.startAnimation(animationSet);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(blur, "alpha", 1f, 0);
                        animator.setDuration(600);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Guards against blur having been cleared before the 600 ms fade
                                // ends.
                                if (blur != null) {
                                    blur.setVisibility(View.GONE);
                                }
                            }
                        });
                        animator.start();
                    }
                }
            });
        }
    };
    /**
     * Ignores size reports until onPrepared has stored a size. After that, it re-reads the size
     * and reapplies scaling only when the reported size differs from the stored one.
     */
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if (width != mVideoWidth || height != mVideoHeight) {
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();
                    if (mVideoView != null) {
                        mVideoView.setVideoScalingMode(2);
                    }
                }
            }
        }
    };
    /**
     * End of the stream closes the screen through videoPlayEnd, which releases the player and
     * finishes.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            videoPlayEnd();
        }
    };
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int arg2) {
            return false;
        }
    };
    private boolean isShowCar = false;
    /**
     * Only logs the listed info codes and returns false in every case.
     */
    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case 10002: {
                    Log.i(TAG, "Audio Rendering Start");
                    break;
                }
                case 3:
                    Log.i(TAG, "Video Rendering Start");
                    break;
                case 50001:
                    Log.i(TAG, "Succeed to reload video.");
                    return false;
                default: {
                    break;
                }
            }
            return false;
        }
    };
    private PopupWindow popupWindow;
    /**
     * Handles taps in the more-menu popup. tvExit dismisses the popup, exits the room over REST
     * and TCP, and finishes; the player is released later in onDestroy.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int ID = v.getId();
            if (ID == R.id.tvExit) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Room room = RequestUtil.getInstance().getRetrofit().create(Room.class);
                room.exit(roomOwner).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Cleared only when the server confirms the exit. A failed call keeps the
                        // old owner id and goes to onError.
                        Me.inRoomOwnerId = 0;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });
                TcpClient.getInstance().outRoom("" + roomOwner);
                finish();
            }
        }
    };
    /**
     * Seconds left on the package countdown minus one, updated on each tick. It is -1 until a
     * package countdown runs and is never reset, so inflatePayError resumes from the last recorded
     * value.
     */
    private int mills = -1;
    /**
     * Set once payFor arms the pay handler; later payFor calls return at once.
     */
    boolean sel = false;
    @BindView(R.id.rootContainer)
    View rootContainer;
    /**
     * Set when the first frame is prepared. getIntentData loads the blurred cover only while this
     * is false.
     */
    boolean isPlayed = false;

    /**
     * Stops every timer loop before releasing the player: message 0 on handler is the pay loop,
     * both countDown codes are the panel countdowns, and message 0 on syncHanlder is the status
     * poll. mVideoView is already null here if videoPlayEnd released it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        if (countDown != null) {
            countDown.removeMessages(0);
            countDown.removeMessages(1);
        }
        if (syncHanlder != null) {
            syncHanlder.removeMessages(0);
        }
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_watch);
        fullScreen();
        ButterKnife.bind(this);
        // From API 21 the status bar is made transparent over a full-screen layout; on API 19 and
        // 20 only the translucent-status flag is added.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // initView must run first: getIntentData, called from initData, uses the handler and
        // liveInFragment that initView creates.
        initView();
        initData();
        // The parser must exist before loadAnimation runs. The user's own vehicle animation plays
        // once here, and the InRoomCarEvent handler skips the user's own uid.
        mSvgaParser = new SVGAParser(this);
        TCar car = CarDataManager.getInstance().fetchCar(app.me.driverId);
        if (car != null) {
            loadAnimation(car.getAnimationUrl(), car.getAnimationTime());
        }
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
    }

    public void initData() {
        getIntentData();
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnPreparedListener(mOnPreparedListener);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setScreenOnWhilePlaying(true);
        mVideoView.setTimeout(15, 30);
        mVideoView.setBufferTimeMax(5.0f);
        Room room = RequestUtil.getInstance().getRetrofit().create(Room.class);
        // A successful enter is posted as a TLiveStream event, whose handler starts the 30-second
        // sync loop. Failures are split by ResponseException code below.
        room.enter(roomOwner).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TLiveStream>() {
            @Override
            public void accept(TLiveStream tLiveStream) throws Exception {
                EventBus.getDefault().post(tLiveStream);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof ResponseException) {
                    ResponseException e = (ResponseException) throwable;
                    // Code 3115 is handed to onEvent(EventMessenger), which shows its own
                    // non-cancelable dialog and closes the screen.
                    if (e.getCode() == 3115) {
                        EventBus.getDefault().post(new EventMessenger(3115));
                        return;
                    }
                    // Code 2100 shows a non-cancelable two-option dialog. Option 0 opens the
                    // recharge screen and option 1 only leaves; both close the watch screen.
                    if (e.getCode() == 2100) {
                        AlertDialog dialog = new AlertDialog.Builder(LiveWatchActivity.this).setTitle(throwable.getMessage()).setAdapter(new ArrayAdapter<>(LiveWatchActivity.this, R.layout.item_alert_dialog, R.id.text, getResources().getStringArray(R.array.reloadButton2)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        startActivity(ReloadFragment.class);
                                        dialog.dismiss();
                                        closeLiveWatch(null);
                                        break;
                                    case 1:
                                        dialog.dismiss();
                                        closeLiveWatch(null);
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).setCancelable(false).create();
                        dialog.show();
                        return;
                    }
                    // Any other server error shows its message with a single option that closes
                    // the screen.
                    AlertDialog dialog = new AlertDialog.Builder(LiveWatchActivity.this).setTitle(throwable.getMessage())
                            .setAdapter(new ArrayAdapter<>(LiveWatchActivity.this, R.layout.item_alert_dialog, R.id.text,
                                    getResources().getStringArray(R.array.submitButton)), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    closeLiveWatch(null);
                                }
                            }).setCancelable(false).create();
                    dialog.show();
                    return;
                }
                // Failures that are not server responses post code 999999. This class's
                // EventMessenger handler acts only on 3115.
                EventBus.getDefault().post(new EventMessenger(999999));
            }
        });
        // Set right away, before the REST enter completes; both exit calls clear it to 0 once the
        // server confirms.
        Me.inRoomOwnerId = roomOwner;
        TcpClient.getInstance().inRoom(roomOwner);
        if (ConfigSpHelper.getInstance().isFirstWatch()) {
            ConfigSpHelper.getInstance().setIsFirstWatch(false);
        }
        MobclickAgent.onEvent(this, "LiveWatchActivity");
    }

    /**
     * Reads the anchor (the userInfo JSON) and the cover URL. It then mounts liveInFragment in
     * R.id.content with the same arguments plus the optional data JSON, whose presence decides
     * whether a pay timer is armed.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            userInfo = JSON.parseObject(getIntent().getStringExtra("userInfo"), TUser.class);
            if (userInfo != null) {
                // roomOwner stays 0 if userInfo is missing, and every room, pay and TCP call is
                // keyed on it.
                roomOwner = userInfo.uid;
            }
            cover = getIntent().getStringExtra("cover");
            if (cover != null) {
                if (isPlayed) {
                    blur.setVisibility(View.GONE);
                } else {
                    // BlurTransformation(25, 3) downsamples by 3 and blurs with radius 25 before
                    // the image goes into blur.
                    Glide.with(this).load(cover).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(blur);
                }

            }
            String data = getIntent().getStringExtra("data");
            // Without data, payFor only marks the owner uid key as seen: isNeedPay is false, so no
            // pay timer starts. userInfo must be non-null on this path.
            if (TextUtils.isEmpty(data)) {
                payFor(userInfo.uid + "", false);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Bundle args = new Bundle();
                args.putString("userInfo", JSON.toJSONString(userInfo));
                liveInFragment.setArguments(args);
                transaction.replace(R.id.content, liveInFragment, liveInFragment.getClass().getSimpleName());
                transaction.commit();
            } else {
                TUser user = JSON.parseObject(data, TUser.class);
                price = user.getVideoline();
                privacy = user.getPrivacy();
                // With data, the preference key is the start time, so each new live session gets
                // its own free preview. Any positive privacy arms the pay handler.
                payFor(user.getStarttime() + "", user.getPrivacy() > 0 ? true : false);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Bundle args = new Bundle();
                args.putString("userInfo", JSON.toJSONString(userInfo));
                args.putString("data", data);
                liveInFragment.setArguments(args);
                transaction.replace(R.id.content, liveInFragment, liveInFragment.getClass().getSimpleName());
                transaction.commit();
            }
        }
    }

    Handler handler;
    public void initView() {
        handler = new Handler(callback);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHight = displayMetrics.heightPixels;
        // The division happens first. A height of 1920 gives 1920 / 5 = 384, then 384 * 4 = 1536
        // px; a height of 1921 also gives 1536.
        slideScreenHight = screenHight / 5 * 4;
        // Without a chat-server config there is no free preview, and charges run every 60000 ms.
        if (getApp() == null || getApp().getChatServer() == null) {
            freeTime = 0;
            payStep = 60 * 1000;
        } else {
            // Server values are in seconds and minutes; negative values fall back to 0 and 60000.
            // Example: a free time of 10 and a minute value of 2 give freeTime 10000 ms and
            // payStep 120000 ms.
            freeTime = getApp().getChatServer().getFreeTime() >= 0 ? getApp().getChatServer().getFreeTime() * 1000 : 0;
            payStep = getApp().getChatServer().getMinute() >= 0 ? getApp().getChatServer().getMinute() * 60000 : 60 * 1000;
        }
        liveInFragment = new LiveInFragment();
    }

    public void stop() {
        isManualStop = true;
    }

    /**
     * Shared exit path for buttons, dialogs and countdowns: it leaves the room, then releases the
     * player and finishes through videoPlayEnd.
     */
    public void closeLiveWatch(View view) {
        MobclickAgent.onEvent(this, "endPlay");
        isManualStop = true;
        leaveRoom();
        videoPlayEnd();

    }

    public void outLiveRoom() {
        leaveRoom();
    }

    /**
     * Builds the more-menu popup as focusable (last constructor argument true). Any touch on its
     * content dismisses it and nulls popupWindow, so the next getPopupWindow call builds a new
     * one.
     */
    protected void initMorePopuptWindow() {
        View view = getLayoutInflater().inflate(R.layout.item_pop_exit, null);
        View reportView = view.findViewById(R.id.tvReport);
        View exitView = view.findViewById(R.id.tvExit);
        reportView.setOnClickListener(onClickListener);
        exitView.setOnClickListener(onClickListener);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
    }

    public void startVideo(String videoPath) {
        this.videoPath = videoPath;
        startVideo();
    }

    /**
     * Sets the saved path and prepares asynchronously; playback begins in onPrepared. It does not
     * reset the player, so callers reusing a player that has already played reset it first, as the
     * anchor-status and network paths do.
     */
    public void startVideo() {
        if (mVideoView == null) {
            return;
        }
        try {
            mVideoView.setDataSource(videoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mVideoView.prepareAsync();
    }

    public void pauseVideo() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * Dismisses an existing popup or builds a new one; building does not show it.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initMorePopuptWindow();
        }
    }

    /**
     * closeLiveWatch already finishes the activity; super.onBackPressed runs after it.
     */
    @Override
    public void onBackPressed() {
        isManualStop = true;
        closeLiveWatch(null);
        super.onBackPressed();
    }

    /**
     * Leaves over REST and TCP, stops the 30-second status poll and finishes the overlay fragment.
     * Releasing the player is left to the caller.
     */
    private void leaveRoom() {
        Room room = RequestUtil.getInstance().getRetrofit().create(Room.class);
        room.exit(roomOwner).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Me.inRoomOwnerId = 0;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError(throwable);
            }
        });
        TcpClient.getInstance().outRoom(roomOwner + "");
        if (syncHanlder != null) {
            syncHanlder.removeMessages(0);
        }
        liveInFragment.finish();
    }

    /**
     * Runs on each pay message. While needPay is true, privacy 1 shows the package panel and other
     * modes ask the server whether a ticket is held. Once a per-minute charge has succeeded, each
     * message charges again through payRoom, which keeps the loop going.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (needPay) {
                if (privacy == 1) {
                    inflatePayPackage();
                } else {
                    isPayed();
                }
            } else {
                payRoom();
            }
            return true;
        }
    };
    /**
     * True until payRoom succeeds once. payOnce never clears it, so ticket mode checks the ticket
     * again on each pay message.
     */
    boolean needPay = true;

    private PointF downPoint = new PointF();

    /**
     * Detects horizontal swipes of more than 200 px without consuming any touch. A right swipe
     * ending above slideScreenHight hides the overlay, and a left swipe shows it. Example: down at
     * x 100, up at x 350 and y 1000 with a threshold of 1536 is +250, so the overlay hides.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (ev.getX() - downPoint.x > 200) {
                    if (ev.getY() < slideScreenHight) {
                        if (!liveInFragment.isHidden()) {
                            hideFragment();
                        }
                    }
                } else if (ev.getX() - downPoint.x < -200) {
                    if (liveInFragment.isHidden()) {
                        // hideFragment left the view shifted by its own width, so it is moved back
                        // before the slide-in animation.
                        liveInFragment.getView().setTranslationX(0);
                        getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.activity_right_in, R.anim.activity_right_out, 0, 0)
                                .show(liveInFragment)
                                .commit();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Slides the overlay right by its own width over 220 ms, then hides it.
     * commitAllowingStateLoss lets the hide commit even if the animation ends after state was
     * saved.
     */
    private void hideFragment() {
        if (liveInFragment == null) {
            return;
        }
        if (liveInFragment.getView() == null) {
            return;
        }
        float x = liveInFragment.getView().getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(liveInFragment.getView(), "translationX", x);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (liveInFragment.isVisible()) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .hide(liveInFragment).commitAllowingStateLoss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(220);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Starts the status poll 30 s after a successful enter; from then on each SyncHanlder message
     * schedules the next one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TLiveStream tLiveStream) {
        syncHanlder.sendEmptyMessageDelayed(0, 30 * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NeedRecharge iop) {
        // Replaces any panel on screen with the pay-error panel and its countdown.
        inflatePayError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessenger message) {
        if (message.from == 3115) {
            AlertDialog dialog =
                    new AlertDialog.Builder(LiveWatchActivity.this).setTitle(R.string.ERROR_CODE_3115)
                            .setAdapter(new ArrayAdapter<>(LiveWatchActivity.this, R.layout.item_alert_dialog, R.id.text,
                                    getResources().getStringArray(R.array.submitButton)), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    closeLiveWatch(null);
                                }
                            }).setCancelable(false).create();
            dialog.show();
        }
    }

    /**
     * netState records a loss, so a later recovery report reloads the stream once. Repeated 998 or
     * 999 reports while connected do nothing.
     */
    private NetStateUtil.NetChangeListener netChangeListener = new NetStateUtil.NetChangeListener() {
        @Override
        public void onNetStateChange(int state) {
            switch (state) {
                // 997: network lost; 998 / 999: network back, reload the stream
                case 997:
                    showLongCenterToast(getString(R.string.tip_network_error));
                    netState = 0;
                    break;
                case 998:
                    if (netState == 0) {
                        if (mVideoView != null) {
                            myHandler.sendEmptyMessage(0);
                        }
                    }
                    netState = 1;
                    break;
                case 999:
                    if (netState == 0) {
                        if (mVideoView != null) {
                            myHandler.sendEmptyMessage(0);
                        }
                    }
                    netState = 1;
                    break;
            }
        }
    };
    int netState = 1;

    @Override
    public void onResume() {
        super.onResume();
        app.log("live resume.");
        // The network listener is registered only between onResume and onPause, so a recovery
        // during pause does not reload.
        NetStateUtil.registerNetState(LiveWatchActivity.this, netChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        app.log("live pause.");
        NetStateUtil.unregisterNetState();
    }

    /**
     * Ignores the user's own uid and other rooms. For the room owner it updates the overlay price
     * and sends pay message 0 at once, without the free preview that payFor applies.
     */
    public void onPrivateStarted(int uid) {
        if (uid == app.me.uid) {
            return;
        }
        if (uid == roomOwner) {
            //主播开启私密

            if (liveInFragment != null && liveInFragment.liveType != null) {
                liveInFragment.setPrivacyPrice(price, privacy);
            }

            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * For the room owner it sets the overlay price to 0, removes the panel and drops any pending
     * pay message.
     */
    public void onPrivateClosed(int uid) {
        if (uid == app.me.uid) {
            return;
        }
        if (uid == roomOwner) {
            //主播关闭私密

            if (liveInFragment != null && liveInFragment.liveType != null) {
                liveInFragment.setPrivacyPrice(0, privacy);
            }
            package_panel.removeAllViews();
            if (handler != null) {
                handler.removeMessages(0);
            }
        }
    }

    /**
     * Returns when price is 0 or a panel is already showing, so repeated triggers from the poll
     * and from pay messages do not stack panels. Otherwise it shows the package panel and counts
     * down from 30 s; at 0 the screen closes, unless a successful charge removed the countdown
     * first.
     */
    private void inflatePayPackage() {
        if (price == 0) {
            return;
        }
        if (package_panel.getChildCount() > 0) {
            return;
        }
        View view = View.inflate(LiveWatchActivity.this, R.layout.dialog_pay_package, null);
        TextView title = view.findViewById(R.id.dialog_pay_package_title);
        LiveWatchActivity.PayPackageViewHolder holder = new LiveWatchActivity.PayPackageViewHolder(view);
        package_panel.addView(view);
        countDown = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.arg1 <= 0) {
                    closeLiveWatch(null);
                    return false;
                }
                // Example: tick 30 shows 30 and schedules 29 a second later, and mills becomes 29.
                // After the tick showing 1, arg1 0 arrives and closes the screen about 30 s after
                // the panel appeared.
                holder.paySurplus.setText(msg.arg1 + "秒后退出");
                Message message = new Message();
                message.what = 0;
                mills = msg.arg1 - 1;
                message.arg1 = mills;
                countDown.sendMessageDelayed(message, 1 * 1000);
                return false;
            }
        });
        // Mode 1 is labelled as a per-minute price and titled as a timed charge; other modes are
        // shown as a one-time ticket.
        if (privacy == 1) {
            holder.packageType.setText("观看需花费" + price + "$UC/分钟");
            title.setText("计时收费");
        } else {
            holder.packageType.setText("观看需花费" + price + "$UC");
            title.setText("门票收费");
        }
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 30;
        countDown.sendMessage(msg);
    }

    /**
     * Replaces any panel with the pay-error panel and its own countdown, which starts from mills
     * if a package countdown has run and from 30 otherwise. Example: a charge failing while the
     * package panel showed 12 leaves mills at 11, so the error countdown starts at 11.
     */
    private void inflatePayError() {
        if (package_panel.getChildCount() > 0) {
            package_panel.removeAllViews();
        }
        View view = View.inflate(LiveWatchActivity.this, R.layout.dialog_pay_error, null);
        package_panel.addView(view);
        LiveWatchActivity.PayErrorViewHolder holder = new LiveWatchActivity.PayErrorViewHolder(view);
        countDown = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.arg1 <= 0) {
                    closeLiveWatch(null);
                    return false;
                }
                holder.packageSurplus.setText(msg.arg1 + "秒后退出");
                Message message = new Message();
                message.what = 1;
                message.arg1 = msg.arg1 - 1;
                countDown.sendMessageDelayed(message, 1 * 1000);
                return false;
            }
        });
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = mills > -1 ? mills : 30;
        countDown.sendMessage(msg);
    }

    /**
     * Every 30 s it syncs room status over TCP and polls private-room info; removeMessages(0) in
     * leaveRoom and onDestroy ends the loop.
     */
    private final class SyncHanlder extends Handler {

        @Override
        public void handleMessage(Message msg) {
            TcpClient.getInstance().syncRoomStatus(roomOwner + "");
            getPrivateInfo();
            sendEmptyMessageDelayed(0, 30 * 1000);
        }
    }

    /**
     * The outcome arrives only in the callback, and the return value is always false. A reply of
     * "false" shows the package panel; any other reply, or a failure, only dismisses the progress.
     */
    public boolean isPayed() {
        Pay pay = RequestUtil.getInstance().getRetrofit().create(Pay.class);
        pay.checkUserTicket(roomOwner).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (s.equals("false")) {
                    inflatePayPackage();
                } else {
                    dismissProgress();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissProgress();
            }
        });
        return false;
    }

    /**
     * One-time ticket charge. On success it shows the anchor's new credit total, stores the user's
     * balance, removes the panel and stops its countdown. A server rejection swaps in the
     * pay-error panel; other failures only dismiss the progress.
     */
    public void payOnce() {
        Pay pay = RequestUtil.getInstance().getRetrofit().create(Pay.class);
        pay.minute(roomOwner).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TPayPrivateOrder>() {
            @Override
            public void accept(TPayPrivateOrder tPayPrivateOrder) throws Exception {
                dismissProgress();
                String credit = tPayPrivateOrder.getArtist().getCreditTotal() + "";
                if (liveInFragment != null && liveInFragment.tvPrestige != null) {
                    liveInFragment.tvPrestige.setText("$AC:" + credit);
                }
                app.me.money = tPayPrivateOrder.getUser().getMoney();
                package_panel.removeAllViews();
                if (countDown != null) {
                    countDown.removeMessages(0);
                    countDown.removeMessages(1);
                    countDown = null;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissProgress();
                if (throwable instanceof ResponseException) {
                    // Only tick code 0 is cleared here; inflatePayError then installs a new
                    // countDown handler.
                    if (countDown != null && countDown.hasMessages(0)) {
                        countDown.removeMessages(0);
                        countDown = null;
                    }
                    package_panel.removeAllViews();
                    inflatePayError();
                }
            }
        });
    }

    /**
     * Schedules the next pay message before throttling, so the per-minute loop keeps going even
     * when this call sends nothing. Calls less than half a step apart are skipped: with payStep
     * 60000, a call 20000 ms after the last request returns early, while one at 40000 ms charges.
     */
    public void payRoom() {
        handler.sendEmptyMessageDelayed(0, payStep);
        long cur = System.currentTimeMillis();
        int stepTime = payStep / 2;
        if (cur - lastTime < stepTime) {
            return;
        } else {
            lastTime = cur;
        }
        Pay pay = RequestUtil.getInstance().getRetrofit().create(Pay.class);
        pay.minute(roomOwner).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TPayPrivateOrder>() {
            @Override
            public void accept(TPayPrivateOrder tPayPrivateOrder) throws Exception {
                dismissProgress();
                String credit = tPayPrivateOrder.getArtist().getCreditTotal() + "";
                if (liveInFragment != null && liveInFragment.tvPrestige != null) {
                    liveInFragment.tvPrestige.setText("$AC:" + credit);
                }
                app.me.money = tPayPrivateOrder.getUser().getMoney();
                package_panel.removeAllViews();
                // From here on, handler messages skip the panel and charge directly.
                needPay = false;
                if (countDown != null) {
                    countDown.removeMessages(0);
                    countDown.removeMessages(1);
                    countDown = null;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissProgress();
                if (throwable instanceof ResponseException) {
                    if (countDown != null && countDown.hasMessages(0)) {
                        countDown.removeMessages(0);
                        countDown = null;
                    }
                    package_panel.removeAllViews();
                    inflatePayError();
                }
            }
        });
    }

    /**
     * Handles each poll result: a stream that is no longer live shows the leave dialog, the
     * overlay price is refreshed, and while still unpaid in mode 1 the package panel is shown with
     * the polled price.
     */
    private void getPrivateInfo() {
        Live live = RequestUtil.getInstance().getRetrofit().create(Live.class);
        live.getInfo(roomOwner).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TLivePrivateStatus>() {
            @Override
            public void accept(TLivePrivateStatus status) throws Exception {
                // Only privacy 1 counts, so the poll never opens the panel in ticket mode.
                boolean enabled = status.getPrivacy() == 1 ? true : false;
                if (!status.isLiveStatus()) {
                    closeWhenNetworkError();
                }
                if (liveInFragment != null && liveInFragment.liveType != null) {
                    liveInFragment.setPrivacyPrice(status.getVideoline(), status.getPrivacy());
                }
                if (enabled && needPay) {
                    LiveWatchActivity.this.price = status.getVideoline();
                    privacy = status.getPrivacy();
                    inflatePayPackage();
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
     * Arms the pay handler at most once per activity. The preference key is the given string: the
     * first time a key is seen it is stored and the first pay message waits freeTime, and on later
     * visits it is sent at once. Keys are stored even when isNeedPay is false.
     */
    public void payFor(String uid, boolean isNeedPay) {
        if (sel) {
            return;
        }
        boolean selected = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(uid, false);
        if (selected) {
            if (isNeedPay) {
                handler.sendEmptyMessage(0);
                sel = true;
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(uid, true).apply();
            if (isNeedPay) {
                // Example: freeTime 10000 gives a 10 s preview before the first pay message.
                handler.sendEmptyMessageDelayed(0, freeTime);
                sel = true;
            }
        }
    }

    /**
     * Skips when the activity is destroyed, since the poll callback can arrive after that and
     * showing a dialog then would fail.
     */
    public void closeWhenNetworkError() {
        if (isDestroyed()) {
            return;
        }
        AlertDialog dialog =
                new AlertDialog.Builder(this).setTitle("主播已下播，点击离开").setAdapter(new ArrayAdapter<>(this, R.layout.item_alert_dialog, R.id.text,
                        getResources().getStringArray(R.array.submitButton)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        closeLiveWatch(null);
                    }
                }).setCancelable(false).create();
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrivateRoomEvent event) {
        // A privacy of 0 means the anchor closed private mode. Otherwise price and privacy are
        // stored before onPrivateStarted, which passes them to the overlay and whose pay message
        // reads them.
        JSONObject robj = JSON.parseObject(event.getData());
        int uid = robj.getIntValue("uid");
        int op = robj.getIntValue("privacy");
        if (op == 0) {
            //主播关闭私密
            onPrivateClosed(uid);
        } else {
            price = robj.getIntValue("price");
            privacy = robj.getIntValue("privacy");
            onPrivateStarted(uid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorStatusEvent event) {
        ResponseInfo responseInfo = new ResponseInfo(event.getData());
        int status = responseInfo.getInt("type");
        // Resets the player and restarts playback from the saved videoPath.
        if (status == 2) {
            //start video
            if (mVideoView != null) {
                mVideoView.reset();
            }
            startVideo();
        }
    }

    /**
     * Nulling mVideoView makes the null checks in startVideo, pauseVideo, the network listener and
     * onDestroy skip the released player.
     */
    private void videoPlayEnd() {
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView = null;
        }
        finish();
    }

    /**
     * Plays one vehicle animation at a time: while isShowCar is set, new requests are dropped, not
     * queued. The asset file is carName plus .svga.
     */
    private void loadAnimation(String carName, int animationTime) {
        if (isShowCar) {
            return;
        }
        if (carName != null && carName.length() > 0) {
            isShowCar = true;
            mSvgaParser.decodeFromAssets(carName + ".svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    svgaImageView.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        }
        //启动一个延时 播放完成之后isShowCar设置成false
        Handler handler = new Handler();
        // Once past the isShowCar check, this timer runs even for an empty name. It clears
        // isShowCar after animationTime seconds plus 20 ms; for example, 5 gives 5020 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowCar = false;
                svgaImageView.stopAnimation();
            }
        }, animationTime * 1000 + 20);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InRoomCarEvent event) {
        // Runs on a new main-thread post. Only other users' vehicles play here, because the user's
        // own vehicle was played in onCreate.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                TUser userInfo = event.getUserInfo();
                if (userInfo.getUid() != app.me.getUid()) {
                    TCar car = CarDataManager.getInstance().fetchCar(userInfo.driverId);
                    if (car != null) {
                        loadAnimation(car.getAnimationUrl(), car.getAnimationTime());
                    }
                }
            }
        });
    }

    /**
     * Binds the package panel through its generated binding and fills in the anchor details when
     * userInfo is known.
     */
    class PayPackageViewHolder {
        @BindView(R.id.package_type)
        TextView packageType;
        @BindView(R.id.anchor_avatar)
        CircleImageView anchorAvatar;
        @BindView(R.id.anchor_nickname)
        TextView anchorNickname;
        @BindView(R.id.anchor_level)
        TextView anchorLevel;
        @BindView(R.id.anchor_id)
        TextView anchorId;
        @BindView(R.id.pay_surplus)
        TextView paySurplus;

        /**
         * Mode 1 pays through payRoom, which also schedules the next charge; other modes pay once
         * through payOnce.
         */
        @OnClick(R.id.private_pay)
        public void onClickPay(View view) {
            showProgress("支付中");
            if (privacy == 1) {
                payRoom();
            } else {
                payOnce();
            }
        }

        @OnClick({R.id.private_exit, R.id.private_do_nt_recharge})
        public void onClickExit(View view) {
            closeLiveWatch(null);
        }

        PayPackageViewHolder(View view) {
            ButterKnife.bind(this, view);
            if (userInfo != null) {
                ImageLoader.getInstance().displayImage(userInfo.avatar, anchorAvatar, Config.getOptions(R.drawable.default_64));
                anchorNickname.setText(userInfo.nickname);
                anchorLevel.setText(Config.getAnchorLevel(view.getContext(), userInfo.anchorLevel));
                anchorId.setText("ID: " + userInfo.uid);
            }
        }
    }

    /**
     * Binds the pay-error panel and fills in the anchor details when userInfo is known. Its
     * buttons open the recharge screen and close this one, invite friends through the overlay, or
     * close the screen.
     */
    class PayErrorViewHolder {
        @BindView(R.id.anchor_avatar)
        CircleImageView anchorAvatar;
        @BindView(R.id.anchor_nickname)
        TextView anchorNickname;
        @BindView(R.id.anchor_level)
        TextView anchorLevel;
        @BindView(R.id.anchor_id)
        TextView anchorId;
        @BindView(R.id.package_surplus)
        TextView packageSurplus;

        @OnClick(R.id.private_recharge)
        public void onClickRecharge(View view) {
            ActivityManagerUtil.startActivity(LiveWatchActivity.this, ReloadFragment.class);
            closeLiveWatch(null);
        }

        @OnClick(R.id.private_free)
        public void onClickFree(View view) {
            if (liveInFragment != null) {
                liveInFragment.inviteFriend();
            }
        }

        @OnClick(R.id.private_do_nt_recharge)
        public void onClickDontRecharge(View view) {
            closeLiveWatch(null);
        }

        PayErrorViewHolder(View view) {
            ButterKnife.bind(this, view);
            if (userInfo != null) {
                ImageLoader.getInstance().displayImage(userInfo.avatar, anchorAvatar, Config.getOptions(R.drawable.default_64));
                anchorNickname.setText(userInfo.nickname);
                anchorLevel.setText(Config.getAnchorLevel(view.getContext(), userInfo.anchorLevel));
                anchorId.setText("ID: " + userInfo.uid);
            }
        }
    }
}

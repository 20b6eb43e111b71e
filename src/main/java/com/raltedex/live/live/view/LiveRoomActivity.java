/*
 * Runs the anchor's broadcast lifecycle. EventBus events handled on the main thread move the
 * screen from setup to live and from live to the finish page, and isLiveIn gates each path, so a
 * repeated stream event or a close before going live is ignored. Both exits, the shutdown reply
 * and stopLiveCompleted, run leaveLive before starting LiveFinishActivity and finishing. Privacy
 * and sound-mode changes update local fields only after the server accepts them, then pass the new
 * values to liveInFragment if it is attached.
 */
package com.raltedex.live.live.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.base.BaseActivity;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TLiveClose;
import com.raltedex.live.http.data.TLiveStream;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Live;
import com.raltedex.live.live.LiveAnchorPluginDialog;
import com.raltedex.live.net.LiveRequest;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.tcp.TcpClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主播开播的界面。先显示 LiveStartFragment；它创建直播流成功后发出 TLiveStream，这里开始推流、
 * 进入自己房间的聊天频道，并换成主播身份的 LiveInFragment（isRecord）。结束直播（1/live/shutdown）
 * 得到 TLiveClose 后打开 LiveFinishActivity。麦克风、摄像头、闪光灯、镜像、美颜的状态由
 * LiveAnchorPluginDialog 切换。
 * 运行环境里没有摄像头和推流 SDK：推流只记下推流地址和状态（startPush/stopPush），
 * mGLSurfaceView 是预览的位置。
 */
public class LiveRoomActivity extends BaseActivity {

    /**
     * Bound by ButterKnife to the view that createContentView gives this id.
     */
    @BindView(R.id.gl_surface_view)
    GLSurfaceView mGLSurfaceView;
    @BindView(R.id.package_panel)
    FrameLayout package_panel;

    /** 正在直播（直播流已创建，尚未结束） */
    public boolean isLiveIn = false;
    /**
     * Tool states flipped by the setters below and read by the plugin dialog; here they only hold
     * state and are never applied to a camera.
     */
    public boolean isMuted = false;
    public boolean isFront = true;
    public boolean isMirror = false;
    public boolean isFlashOn = false;

    /**
     * Only stored and logged; set through setBeautyFiltere.
     */
    private int beautyLevel = 0;
    /** 推流地址与推流状态 */
    private String pushUrl;
    private boolean isPushing = false;
    /** 私密类型（0 公开，1 计时，2 门票）与价格 */
    private int privacy = 0;
    /**
     * The price that goes with privacy, 0 when public; it is passed to LiveInFragment as its
     * videoline argument.
     */
    private int videoline = 0;
    /** 声音模式：1 开，0 关 */
    private int openMusic = 0;

    /**
     * Created only when the stream event arrives, so it is null before going live, and the request
     * callbacks check for that.
     */
    private LiveInFragment liveInFragment;
    /**
     * Created on first use, reused afterwards, and dismissed in onDestroy.
     */
    private LiveAnchorPluginDialog pluginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen();
        hideActionBar();
        setContentView(createContentView());
        // Must follow setContentView so the ids set in createContentView exist when the fields are
        // bound.
        ButterKnife.bind(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new LiveStartFragment())
                .commit();
    }

    /**
     * 预览层在最下面，其上是放 LiveStartFragment / LiveInFragment 的 content，再上是 package_panel。
     */
    private View createContentView() {
        // Children stack in the order they are added, so the last one added draws on top and gets
        // touches first.
        FrameLayout root = new FrameLayout(this);
        ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        GLSurfaceView surfaceView = new GLSurfaceView(this);
        surfaceView.setId(R.id.gl_surface_view);
        root.addView(surfaceView, match);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content);
        root.addView(content, match);
        FrameLayout panel = new FrameLayout(this);
        panel.setId(R.id.package_panel);
        // Starts GONE, so it neither draws nor takes touches until something makes it visible.
        panel.setVisibility(View.GONE);
        root.addView(panel, match);
        return root;
    }

    /**
     * 直播流创建成功：开始推流，进入自己房间的聊天频道，显示主播的直播间。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TLiveStream stream) {
        // Only the first TLiveStream counts; later ones neither restart the push nor re-enter the
        // room.
        if (isLiveIn) {
            return;
        }
        isLiveIn = true;
        // Stored so switchPrivacy can tell whether the tapped type is already active; for example,
        // privacy 1 followed by switchPrivate resets to public.
        privacy = stream.getPrivacy();
        videoline = stream.getVideoline();
        startPush(stream.getUrl());
        // Joins the room keyed by the anchor's own uid, the same key that leaveLive passes as text
        // to outRoom.
        TcpClient.getInstance().inRoom(app.me.uid);

        liveInFragment = new LiveInFragment();
        Bundle args = new Bundle();
        args.putBoolean("isRecord", true);
        // The anchor starts with an empty managers list.
        args.putSerializable("managers", new ArrayList<TUser>());
        args.putInt("videoline", videoline);
        args.putInt("privacy", privacy);
        liveInFragment.setArguments(args);
        // Tagged with the class's simple name so it can be found by tag, and committed allowing
        // state loss so the swap still goes through if the activity state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, liveInFragment, liveInFragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * 结束直播成功：带着本场的统计打开 LiveFinishActivity。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TLiveClose close) {
        // Skips a close that arrives while the activity is already finishing, so the finish page
        // opens only once.
        if (isFinishing()) {
            return;
        }
        // Stops the push and leaves the room before navigating; leaveLive clears isLiveIn, so the
        // room is left only once.
        leaveLive();
        Intent intent = new Intent(this, LiveFinishActivity.class);
        intent.putExtra("userInfo", JSON.toJSONString(app.me));
        // Converted to String before it is put, while stopLiveCompleted puts LiveRequest's value
        // under the same key as it stands.
        intent.putExtra("creditTotal", String.valueOf(close.getCreditTotal()));
        intent.putExtra("roomlikes", close.getRoomlikes());
        // Cast to int before it is put.
        intent.putExtra("timeslong", (int) close.getTimeslong());
        intent.putExtra("persontimes", close.getPersontimes());
        startActivity(intent);
        finish();
    }

    /**
     * 10：结束直播的请求失败，直播继续；33：聊天连接断开后重连上了，重新进入自己的房间并重新推流。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessenger event) {
        switch (event.from) {
            case EventMessenger.MSG_LIVE_STOP_FAILED:
                showToast("结束直播失败，请重试！");
                break;
            case EventMessenger.MSG_RESET_PUSHER:
                // Ignored before going live or after leaving, so a reconnect never re-enters a
                // room the anchor has left.
                if (isLiveIn) {
                    TcpClient.getInstance().inRoom(app.me.uid);
                    // Restarts to the same address: stopPush only clears isPushing, and startPush
                    // sets it again from the saved URL.
                    String url = pushUrl;
                    stopPush();
                    startPush(url);
                }
                break;
        }
    }

    /**
     * 关闭按钮：直播中先确认，再请求结束直播（结果是 TLiveClose，失败是 EventMessenger 10）；
     * 还没开播时直接关闭。
     */
    public void closeLive(View view) {
        // Before going live there is no stream to shut down, so the screen just closes.
        if (!isLiveIn) {
            finish();
            return;
        }
        // The choices come from R.array.defaultButton; only index 0 sends the shutdown, and any
        // other item just dismisses the dialog.
        new AlertDialog.Builder(this).setTitle("结束直播")
                .setAdapter(new ArrayAdapter<>(this, R.layout.item_alert_dialog, R.id.text,
                                getResources().getStringArray(R.array.defaultButton)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    RequestUtil.getInstance()
                                            .getRetrofit()
                                            .create(Live.class)
                                            .shutdown()
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<TLiveClose>() {
                                                @Override
                                                public void accept(TLiveClose close) throws Exception {
                                                    // Reposted through EventBus so the TLiveClose
                                                    // handler, on the main thread, does the leaving and
                                                    // the navigation.
                                                    EventBus.getDefault().post(close);
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    // isLiveIn stays true on failure, so the anchor
                                                    // remains live and can try again.
                                                    EventBus.getDefault().post(new EventMessenger(EventMessenger.MSG_LIVE_STOP_FAILED));
                                                }
                                            });
                                }
                                // Runs for every choice, and for index 0 it runs right after the
                                // request is sent, without waiting for the reply.
                                dialog.dismiss();
                            }
                        })
                .create()
                .show();
    }

    /**
     * 主播退出直播间：与观众端相同，用 LiveRequest 中的本场统计打开结束页。
     */
    public void closeLiveRoom() {
        // The anchor's own user is the one shown on the finish page.
        stopLiveCompleted(app.me);
    }

    /**
     * 直播已在服务器端结束（主播离开房间的消息带来了统计，已存进 LiveRequest）。
     */
    public void stopLiveCompleted(TUser user) {
        // Same guard as the shutdown path: a second end-of-live call while finishing does nothing.
        if (isFinishing()) {
            return;
        }
        leaveLive();
        Intent intent = new Intent(this, LiveFinishActivity.class);
        intent.putExtra("userInfo", JSON.toJSONString(user));
        // Read from LiveRequest's static fields, so the statistics must be stored there before
        // this runs.
        intent.putExtra("creditTotal", LiveRequest.creditTotal);
        intent.putExtra("roomlikes", LiveRequest.roomlikes);
        intent.putExtra("timeslong", LiveRequest.timeslong);
        intent.putExtra("persontimes", LiveRequest.persontimes);
        startActivity(intent);
        finish();
    }

    /**
     * 服务器关闭了直播间（角色或账号改变）：停止推流、离开房间。界面由调用方的弹窗关闭。
     */
    public void serverCloseLiveRoom() {
        leaveLive();
    }

    /**
     * Can run more than once: stopPush does nothing unless pushing, and the isLiveIn check sends
     * outRoom only the first time.
     */
    private void leaveLive() {
        stopPush();
        if (isLiveIn) {
            isLiveIn = false;
            TcpClient.getInstance().outRoom(app.me.uid + "");
        }
    }

    public void showPluginDialog() {
        if (pluginDialog == null) {
            pluginDialog = new LiveAnchorPluginDialog(this);
        }
        // Refreshed before every show so the dialog reflects the current toggle fields, which may
        // have changed since it last closed.
        pluginDialog.updateData();
        pluginDialog.show();
    }

    public void setMuted() {
        // Only flips the flag and logs it.
        isMuted = !isMuted;
        log("mic " + (isMuted ? "muted" : "on"));
    }

    /**
     * 前置摄像头没有闪光灯，切到前置时闪光灯随之关闭。
     */
    public void switchCamera() {
        isFront = !isFront;
        if (isFront) {
            isFlashOn = false;
        }
        log("camera " + (isFront ? "front" : "back"));
    }

    /**
     * Only toggles while the back camera is active; with the front camera the tap leaves the flash
     * off.
     */
    public void setFlash() {
        if (!isFront) {
            isFlashOn = !isFlashOn;
        }
    }

    /**
     * Mirroring only changes while the front camera is active; otherwise the tap is ignored and
     * the last value is kept.
     */
    public void setMirror() {
        if (isFront) {
            isMirror = !isMirror;
        }
    }

    /**
     * 美颜级别 0–9。
     */
    public void setBeautyFiltere(int level) {
        // Stored as given, without checking it against the 0–9 range.
        beautyLevel = level;
        log("beauty " + beautyLevel);
    }

    /** 计时收费的私密直播（privacy 1），再点一次恢复公开 */
    public void switchPrivate() {
        switchPrivacy(1);
    }

    /** 门票直播（privacy 2），再点一次恢复公开 */
    public void switchTiketPrivate() {
        switchPrivacy(2);
    }

    private void switchPrivacy(final int type) {
        // Tapping the active type again sends type 0 with price 0 and shows no dialog. Tapping the
        // other type asks for a price and switches directly, so privacy 2 followed by
        // switchPrivate opens the per-minute dialog.
        if (privacy == type) {
            setPrivacy(0, 0);
            return;
        }
        final EditText input = new EditText(this);
        // Opens a numeric keyboard, so the price is typed as digits.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(type == 1 ? "每分钟价格" : "门票价格");
        new AlertDialog.Builder(this)
                .setTitle(type == 1 ? "计时私密直播" : "门票直播")
                .setView(input)
                .setPositiveButton(R.string.Ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        int price = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                        // An empty field becomes 0 and is rejected like an explicit 0; the
                        // positive button still closes the dialog, so the anchor has to tap again.
                        if (price <= 0) {
                            showToast("请输入价格");
                            return;
                        }
                        setPrivacy(type, price);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * 1/live/set 成功后更新直播间显示的私密标记和价格。
     */
    private void setPrivacy(final int type, final int price) {
        RequestUtil.getInstance()
                .getRetrofit()
                .create(Live.class)
                .set(type, price)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Local state changes only on success; on failure privacy and videoline
                        // keep their old values, so the next tap compares against what the server
                        // holds. For example, setPrivacy(2, 50) leaves privacy 2 and videoline 50.
                        privacy = type;
                        videoline = price;
                        // The fragment may not exist yet or may be detached; the new values are
                        // still kept in the fields.
                        if (liveInFragment != null && liveInFragment.isAdded()) {
                            liveInFragment.setPrivacyPrice(videoline, privacy);
                        }
                        showToast(type == 0 ? "已恢复公开直播" : "设置成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });
    }

    /**
     * 声音模式（礼物音效）开关：1/live/updateOpenMusic 成功后更新直播间。
     */
    public void switchVoiceModel() {
        // Computed from the current value but stored only after success: with openMusic 0 the
        // request sends "1", the field becomes 1 when the server accepts, and a failure leaves it
        // at 0.
        final int open = openMusic == 0 ? 1 : 0;
        RequestUtil.getInstance()
                .getRetrofit()
                .create(Live.class)
                .updateOpenMusic(String.valueOf(open))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        openMusic = open;
                        if (liveInFragment != null && liveInFragment.isAdded()) {
                            liveInFragment.setBetsVoice(openMusic);
                        }
                        showToast(open == 1 ? "已开启声音模式" : "已关闭声音模式");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });
    }

    /** 推流（无推流 SDK：记下地址与状态） */
    private void startPush(String url) {
        pushUrl = url;
        // A null or empty URL leaves isPushing false, so a later stopPush logs nothing for it.
        isPushing = !TextUtils.isEmpty(url);
        log("push start: " + url);
    }

    private void stopPush() {
        // Logs once per push; pushUrl stays set so a reset can reuse it.
        if (isPushing) {
            isPushing = false;
            log("push stop: " + pushUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirm flow as the close button; closeLive never reads its
        // view argument, so null is accepted.
        closeLive(null);
    }

    @Override
    protected void onDestroy() {
        // Stops the push whenever the activity is destroyed, and dismisses the dialog so it does
        // not outlive the activity's window.
        stopPush();
        if (pluginDialog != null) {
            pluginDialog.dismiss();
        }
        super.onDestroy();
    }
}

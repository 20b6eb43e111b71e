/*
 * Runs global initialization once at startup and then serves as a process-wide holder. Static
 * fields carry server-supplied display settings with local defaults. Instance fields keep the chat
 * server and the share and withdraw values that screens write through setters. getShareCopy and
 * getShareQR read through the chat server and return null until it is set.
 */
package com.raltedex.live.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raltedex.live.common.LocalData;
import com.raltedex.live.common.utils.LocalDisplay;
import com.raltedex.live.http.data.TChatServer;
import com.raltedex.live.v2.app.app;

import java.util.ArrayList;

/**
 * 应用入口：初始化全局组件，保存服务器下发的配置（币名、列数、影院开关）、聊天服务器和分享/提现设置。
 */
public class AppCompatApplication extends Application {

    /** 以下由 WelcomeFragment 按 1/version 的结果改写 */
    public static String ANCHOR_COIN = "点数";
    /**
     * These are plain statics: the defaults stay in effect until overwritten, every reader sees
     * the latest write, and nothing is kept across a process restart.
     */
    public static String USER_COIN = "钻石";
    public static int RECOMMEND_COL = 2;
    public static int RECOMMEND_PADDING = 0;
    public static int ALL_COL = 2;
    public static int ALL_PADDING = 0;
    public static int MOVIE_SWITCH = 0;

    /**
     * Set at the start of onCreate, so getInstance and getContext return null before that point.
     */
    private static AppCompatApplication instance;

    /** ConnectActivity 从 2/service/random 取得 */
    private TChatServer chatServer;

    /**
     * Starts empty rather than null. setOtherListId replaces the reference, and the getter returns
     * the live list, so callers that modify it change the shared state.
     */
    private ArrayList<String> otherListId = new ArrayList<>();

    private String shareBody;
    private String shareRule;
    private String withdrawBank;
    private int withdrawAmount;
    private String shareWithdrawHelp;
    private int withdrawSwitch;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other initializers so that anything they call through getInstance or
        // getContext already finds it.
        instance = this;
        app.init(this);
        LocalData.createInstance(this);
        LocalDisplay.init(this);
        // The default display options come from getOptions(0), so images loaded without options of
        // their own show no placeholder while loading or on failure.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(Config.getOptions(0))
                .build());
        // 没有 native 库目录时（例如在 JVM 上运行），SoLoader 无法建立来源，改用它的测试模式
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        // This must come after the SoLoader test-mode switch, because Fresco loads its native code
        // through SoLoader while it initializes.
        Fresco.initialize(this);
    }

    public static AppCompatApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same object as getInstance, typed as Context for code that only needs a context.
     */
    public static Context getContext() {
        return instance;
    }

    public TChatServer getChatServer() {
        return chatServer;
    }

    public void setChatServer(TChatServer chatServer) {
        this.chatServer = chatServer;
    }

    /** 手机号所属国家（ISO 3166 两位代码） */
    public String getCca2() {
        // Always returns this fixed value, whatever the device or account.
        return "CN";
    }

    /** 用系统分享面板分享一段文字 */
    public void share(FragmentActivity activity, String text) {
        // createChooser wraps the send intent, so the picker appears every time under the given
        // title instead of going to a remembered default app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    public ArrayList<String> getOtherListId() {
        return otherListId;
    }

    public void setOtherListId(ArrayList<String> otherListId) {
        this.otherListId = otherListId;
    }

    public String getShareBody() {
        return shareBody;
    }

    public void setShareBody(String shareBody) {
        this.shareBody = shareBody;
    }

    public String getShareRule() {
        return shareRule;
    }

    public void setShareRule(String shareRule) {
        this.shareRule = shareRule;
    }

    public String getWithdrawBank() {
        return withdrawBank;
    }

    public void setWithdrawBank(String withdrawBank) {
        this.withdrawBank = withdrawBank;
    }

    public int getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(int withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getShareWithdrawHelp() {
        return shareWithdrawHelp;
    }

    public void setShareWithdrawHelp(String shareWithdrawHelp) {
        this.shareWithdrawHelp = shareWithdrawHelp;
    }

    public int getWithdrawSwitch() {
        return withdrawSwitch;
    }

    public void setWithdrawSwitch(int withdrawSwitch) {
        this.withdrawSwitch = withdrawSwitch;
    }

    /** 复制邀请信息后的提示语，来自聊天服务器配置 */
    public String getShareCopy() {
        // Returns null while no chat server has been set; otherwise it returns the server's value.
        return chatServer == null ? null : chatServer.getShareCopy();
    }

    /** 邀请二维码图片地址，来自聊天服务器配置 */
    public String getShareQR() {
        return chatServer == null ? null : chatServer.getShareQR();
    }
}

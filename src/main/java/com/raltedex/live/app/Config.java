/*
 * Provides static helpers whose only shared state is the version string and a main-thread Handler
 * used by startTimer. The image option builders all derive from getOptions, and the level helpers
 * wrap the number in a span chosen by level band. validatePassword is a pure regex check.
 */
package com.raltedex.live.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.raltedex.live.span.AnchorLevelSpan;
import com.raltedex.live.span.UserLevelSpan;

import java.lang.ref.WeakReference;

/**
 * 全局工具：图片加载选项、版本号、等级徽章、验证码倒计时和密码校验。
 */
public class Config {

    /**
     * Empty until setVersion is called, so early readers get an empty string.
     */
    private static String version = "";

    /**
     * Bound to the main looper, so every countdown step runs on the UI thread, where the TextView
     * may be changed.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /** 普通图片：加载中、空地址和失败都显示 resId（0 表示不显示） */
    public static DisplayImageOptions getOptions(int resId) {
        // RGB_565 drops alpha and uses two bytes per pixel, half the memory of ARGB_8888, so
        // transparent images lose their transparency. Memory and disk caching and EXIF orientation
        // are on for every caller.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /** 列表中复用的头像：加载前先清掉旧图 */
    public static DisplayImageOptions getMyOptions(int resId) {
        // cloneFrom copies every getOptions setting, so only the listed option differs.
        return new DisplayImageOptions.Builder()
                .cloneFrom(getOptions(resId))
                .resetViewBeforeLoading(true)
                .build();
    }

    /** 座驾进场条里的用户头像：圆形 */
    public static DisplayImageOptions getMyCarOptions(int resId) {
        // Uses the base options plus a CircleBitmapDisplayer, which crops the bitmap to a circle
        // when it is shown.
        return new DisplayImageOptions.Builder()
                .cloneFrom(getOptions(resId))
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        Config.version = version;
    }

    /**
     * 用户等级徽章。每 5 级换一种底色：0 级用默认底色，1-5 级第一档，6-10 级第二档……26 级以上最后一档。
     */
    public static CharSequence getUserLevel(Context context, int level) {
        String text = String.valueOf(level);
        // Worked cases: 0 or a negative level gives stage 0, 1 gives 1, 5 gives 1, 6 gives 2 and
        // 26 gives 6.
        int stage = level <= 0 ? 0 : (level - 1) / 5 + 1;
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new UserLevelSpan(context, stage, text), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 主播等级徽章。每 5 级换一种底色：0-5 级第一档，6-10 级第二档……26 级以上最后一档。
     */
    public static CharSequence getAnchorLevel(Context context, int level) {
        String text = String.valueOf(level);
        // Unlike getUserLevel, there is no +1 here: levels 1 to 5 give stage 0, 6 gives 1, 26
        // gives 5, and zero or below also gives 0.
        int stage = level <= 0 ? 0 : (level - 1) / 5;
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new AnchorLevelSpan(context, stage, text), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 在按钮上倒计时：从 seconds 开始，每 step 秒减 step，显示 String.format(fmt, 剩余秒数)，期间不可点。
     * 倒计时结束后恢复原来的文字并可再次点击；按钮被回收则停止。
     */
    public static void startTimer(final WeakReference<TextView> textView, final String fmt, final int seconds, final int step) {
        // Must be called on the main thread, because the view is changed directly before the first
        // post.
        TextView view = textView.get();
        if (view == null) {
            return;
        }
        // Captured once so that the label can be restored when the countdown ends.
        final CharSequence original = view.getText();
        view.setEnabled(false);
        view.setText(String.format(fmt, seconds));
        handler.postDelayed(new Runnable() {
            // Each call gets its own counter inside its own Runnable, so separate buttons count
            // down independently.
            int remain = seconds;

            @Override
            public void run() {
                TextView v = textView.get();
                if (v == null) {
                    return;
                }
                // Example: seconds 10 and step 3 show 10, 7, 4 and 1, then at -2 the label is
                // restored after 12 seconds. step must be positive, or the count never drops.
                remain -= step;
                // Testing <= 0 rather than == 0 ends the countdown even when seconds is not a
                // multiple of step.
                if (remain <= 0) {
                    v.setEnabled(true);
                    v.setText(original);
                } else {
                    v.setText(String.format(fmt, remain));
                    handler.postDelayed(this, step * 1000L);
                }
            }
        }, step * 1000L);
    }

    /** 密码须为 6-16 位字母或数字 */
    public static boolean validatePassword(String password) {
        // matches tests the whole string, so "abc123" passes while "abc12" (too short) and
        // "abc_123" (underscore) fail; null returns false.
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }
}

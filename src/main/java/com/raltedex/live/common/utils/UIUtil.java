/*
 * Independent static helpers that read the given context's resources or display metrics; none of
 * them keeps state between calls.
 */
package com.raltedex.live.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 界面相关的小工具：单位换算、屏幕与状态栏尺寸、文字宽度、系统消息。
 */
public class UIUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5, which
        // is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The inverse with the same rounding; 28 px at density 2.75 gives 10.18 + 0.5, which
        // truncates to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（像素），取系统的 status_bar_height；取不到时为 0。
     */
    public static int getStatusHeight(Activity activity) {
        Resources res = activity.getResources();
        // getIdentifier looks up the platform's resource by name at run time and returns 0 when no
        // such resource exists.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 系统是否显示虚拟导航栏。
     */
    public static boolean hasNavigationBar(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // False when the platform has no such resource.
        return id > 0 && res.getBoolean(id);
    }

    /**
     * 按 TextView 当前的字体量出其文字的宽度（像素）。
     */
    public static float getTextViewSize(TextView textView) {
        // Measures the whole text as a single line, ignoring wrapping, padding and compound
        // drawables.
        return textView.getPaint().measureText(textView.getText().toString());
    }

    /**
     * 显示一条系统消息（例如聊天服务器下发的公告）。
     */
    public static void systemMsg(Activity activity, String msg) {
        // Uses LENGTH_LONG, with the activity as the toast's context.
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}

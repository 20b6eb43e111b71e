/*
 * Each helper is a standalone static method. The keyboard helpers hand the panel and keyboard
 * switching to KPSwitchConflictUtil, which coordinates the panel view with the soft input.
 */
package com.raltedex.live.common.utils;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

/**
 * 杂项：MD5、时长格式、聊天文字、软键盘与表情面板的切换。
 */
public class Util {

    /**
     * 字符串 UTF-8 字节的 MD5，32 位小写十六进制。
     */
    public static String MD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns the signed byte into 0..255, so a byte of -1 prints as "ff".
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are both required on every Java platform, so these checked exceptions
            // are rethrown unchecked. A null str throws before reaching this point.
            throw new RuntimeException(e);
        }
    }

    /**
     * 秒数转为 时:分:秒，例如 3725 得到 "01:02:05"。
     */
    public static String seconds2Hour(int seconds) {
        // Trace for 3725: h = 1, 3725 % 3600 = 125 gives m = 2, and s = 5. Hours above 99 simply
        // take more digits, so 360000 gives "100:00:00".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
    }

    /**
     * 输入框里的文字变成要发出的一行聊天消息：换行换成空格，去掉首尾空白。
     */
    public static String convertToMsg(String text, Activity activity) {
        // "\r\n" is replaced first so that a Windows line break becomes one space rather than two;
        // for example, "a\r\nb\n" becomes "a b".
        return text.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ').trim();
    }

    /**
     * 收起软键盘和面板。
     */
    public static void hideSoftInput(Activity activity, View panelLayout) {
        // KPSwitchConflictUtil hides whichever of the panel and the keyboard is showing.
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout);
    }

    /**
     * 让 editText 获得焦点并弹出软键盘。
     */
    public static void showSoftInput(EditText editText, Activity activity, View panelLayout) {
        // KPSwitchConflictUtil hides the panel if needed, then focuses editText and opens the
        // keyboard.
        KPSwitchConflictUtil.showKeyboard(panelLayout, editText);
    }
}

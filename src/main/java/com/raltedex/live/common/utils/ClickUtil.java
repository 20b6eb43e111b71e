/*
 * One static timestamp is shared by every caller, so a tap on any button within 500 ms of an
 * accepted tap is rejected.
 */
package com.raltedex.live.common.utils;

/**
 * 防止连续点击：与上次点击相隔不到 500 毫秒算作重复点击。
 */
public class ClickUtil {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // Rejected taps do not move lastClickTime. Taps every 300 ms therefore pass at 0, 600 and
        // 1200, and an interval below zero counts as a fresh tap.
        if (0 <= interval && interval < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

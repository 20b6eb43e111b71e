/*
 * SCREEN_WIDTH_PIXELS is 0 until init runs, and it keeps the width measured at that moment; later
 * rotations do not update it.
 */
package com.raltedex.live.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽度（像素），在 Application 启动时由 init 设置。
 */
public class LocalDisplay {

    public static int SCREEN_WIDTH_PIXELS;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH_PIXELS = dm.widthPixels;
    }
}

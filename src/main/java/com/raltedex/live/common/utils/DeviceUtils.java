/*
 * Both methods read the display metrics of the given context's resources.
 */
package com.raltedex.live.common.utils;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算。
 */
public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPixel(int dip, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f rounds to the nearest pixel; for example, 3 dip at density 1.5 gives 4.5 +
        // 0.5, which is 5.
        return (int) (dip * density + 0.5f);
    }
}

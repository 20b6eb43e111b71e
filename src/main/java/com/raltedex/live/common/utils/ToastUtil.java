/*
 * A null context is ignored instead of being passed to Toast.makeText; otherwise the text is shown
 * for the given duration.
 */
package com.raltedex.live.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示一条提示，duration 取 Toast.LENGTH_SHORT (0) 或 Toast.LENGTH_LONG (1)。
 */
public class ToastUtil {

    public static void showToast(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }
}

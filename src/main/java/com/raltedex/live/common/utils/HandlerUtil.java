/*
 * The main-thread Handler is created on first use. post always queues the runnable, so even a call
 * made on the main thread runs it later rather than right away.
 */
package com.raltedex.live.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务交给主线程执行。
 */
public class HandlerUtil {

    private static Handler mainHandler;

    public static void runOnUiThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}

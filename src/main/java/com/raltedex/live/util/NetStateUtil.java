/*
 * Keeps at most one connectivity receiver in static fields. registerNetState replaces any earlier
 * receiver, each broadcast is turned into one of three state codes by getState, and the listener
 * gets that code. unregisterNetState removes the receiver from the context it was registered on
 * and clears both fields, so a second call does nothing.
 */
package com.raltedex.live.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 监听网络变化。状态码：997 网络断开，998 连上 Wi-Fi，999 连上移动网络。
 */
public class NetStateUtil {

    private static final int STATE_NONE = 997;
    private static final int STATE_WIFI = 998;
    private static final int STATE_MOBILE = 999;

    public interface NetChangeListener {
        void onNetStateChange(int state);
    }

    /**
     * Kept because a receiver must be unregistered on the same context that registered it.
     */
    private static Context registeredContext;
    private static BroadcastReceiver receiver;

    /**
     * 注册网络变化监听（注册时会先收到一次当前状态）。同时只保留一个监听，再次注册会替换前一个。
     */
    public static void registerNetState(Context context, final NetChangeListener listener) {
        // Removes any earlier receiver first, so an old listener stops receiving.
        unregisterNetState();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                listener.onNetStateChange(getState(c));
            }
        };
        registeredContext = context;
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterNetState() {
        if (receiver != null) {
            try {
                registeredContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // 界面销毁时系统已经注销
            }
            receiver = null;
            registeredContext = null;
        }
    }

    private static int getState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? STATE_WIFI : STATE_MOBILE;
    }
}

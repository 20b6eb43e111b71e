/*
 * Reads the channel once from the app's own meta-data and keeps it in a static field for later
 * calls.
 */
package com.raltedex.live.v2.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.raltedex.live.app.AppCompatApplication;

/**
 * 安装包的渠道名，取自 AndroidManifest 中的 meta-data UMENG_CHANNEL；没有配置时为 "default"。
 */
public class ChannelUtil {

    private static final String DEFAULT_CHANNEL = "default";

    private static String channel;

    public static String getChannelName() {
        if (channel == null) {
            // Set before the lookup, so a missing package, missing meta-data or an empty value all
            // leave "default". That result is cached too.
            channel = DEFAULT_CHANNEL;
            Context context = AppCompatApplication.getContext();
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object value = info.metaData.get("UMENG_CHANNEL");
                    // Read as an Object and converted with toString, because a numeric meta-data
                    // value comes back as an Integer, not a String.
                    if (value != null && !TextUtils.isEmpty(value.toString())) {
                        channel = value.toString();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channel;
    }
}

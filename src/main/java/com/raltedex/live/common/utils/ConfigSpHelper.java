/*
 * getInstance builds one instance on first use from the application context, and each getter and
 * setter goes straight to SharedPreferences.
 */
package com.raltedex.live.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltedex.live.app.AppCompatApplication;

/**
 * 保存在 SharedPreferences 文件 "config" 中的本地配置，例如是否第一次观看直播。退出登录时
 * clearAll() 清空整个文件。
 */
public class ConfigSpHelper {

    private static final String SP_NAME = "config";
    private static final String KEY_FIRST_WATCH = "is_first_watch";

    private static ConfigSpHelper instance;
    private SharedPreferences sp;

    private ConfigSpHelper(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static ConfigSpHelper getInstance() {
        if (instance == null) {
            instance = new ConfigSpHelper(AppCompatApplication.getContext());
        }
        return instance;
    }

    public boolean isFirstWatch() {
        // Defaults to true when the key is missing, so a fresh install, or the state after
        // clearAll, counts as a first watch.
        return sp.getBoolean(KEY_FIRST_WATCH, true);
    }

    public void setIsFirstWatch(boolean isFirstWatch) {
        // commit writes synchronously and blocks the calling thread until the file has been
        // written.
        sp.edit().putBoolean(KEY_FIRST_WATCH, isFirstWatch).commit();
    }

    public void clearAll() {
        // Removes every key in the "config" file, not only is_first_watch.
        sp.edit().clear().commit();
    }
}

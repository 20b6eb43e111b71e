/*
 * Wraps one private SharedPreferences file as a static string key-value store, using the
 * application context captured when the class loads. Every call reopens the same file by name.
 * Writes and clear go through apply(), so they are committed asynchronously.
 */
package com.raltedex.live.v2.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltedex.live.app.AppCompatApplication;

public class LocalStorage {

    /**
     * Read once at class initialization, so the application context must exist before any member
     * of this class is first used.
     */
    private static Context context = AppCompatApplication.getContext();
    private static String localFileName = "banana_local_storage";

    public static void setItem(String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(localFileName,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String getItem(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(localFileName,
                Context.MODE_PRIVATE);
        // A missing key yields an empty string rather than null, so callers cannot tell an unset
        // key from one stored as empty.
        return sharedPreferences.getString(key, "");
    }

    public static void clear() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(localFileName,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }
}

/*
 * Static helpers shared across the app: a process-wide application context that init must set
 * before getContext is called, a stored follow value, runtime permission checks that ask for
 * whatever is not yet granted, and an in-place ascending bubble sort.
 */
package com.raltedex.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * 描述：工具类
 */
public class Utils {

    /**
     * Holds the application context so that keeping it statically does not hold on to an activity.
     */
    private static Context context;

    private static int follow;

    public static final int WRITE_EXTERNAL_STORAGE = 0x2001;

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化工具类
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    /**
     * 获取ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Context getContext() {
        if (context != null) {
            return context;
        }
        // Reached only when init has not run yet.
        throw new NullPointerException("u should init first");
    }

    /**
     * 设置关注状态
     */
    public static void setFollow(int follow) {
        Utils.follow = follow;
    }

    /**
     * 获取关注状态
     */
    public static  int getFollow() {
        return follow;
    }

    /**
     * 权限申请
     */
    public static boolean  checkPermission(int requestCode, String permission,Activity activity){

        // Any other request code returns false without checking or requesting.
        if (requestCode == WRITE_EXTERNAL_STORAGE) {
            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {

                // The request is asynchronous, so false means the outcome comes later through the
                // activity's permission-result callback.
                ActivityCompat.requestPermissions(activity, new String[]{permission},
                        requestCode);
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * 权限申请
     */
    public static boolean  checkPermission(String[] permissions,Activity activity){
        // Only permissions not yet granted are collected, so an empty or fully granted input
        // returns true with no request.
        ArrayList<String> permiss = new ArrayList<>();
        for (String permission:permissions) {
            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permiss.add(permission);
            }
        }
        if (permiss.size() != 0) {
            // This uses request code 0, which is not WRITE_EXTERNAL_STORAGE, so a result handler
            // can tell the two paths apart.
            ActivityCompat.requestPermissions(activity, permiss.toArray(new String[permiss.size()]), 0);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Sorts the first size elements ascending in place and returns the same array; size must not
     * exceed arr.length, and null elements fail on unboxing.
     */
    public static Integer[] bubbleSort(Integer[] arr, int size) {
        if (size <= 1) return arr;
        for (int i = 0; i < size; ++i) {
            boolean flag = false; // 提前退出标志位
            for (int j = 0; j < size - i - 1; ++j) {
                if (arr[j] > arr[j + 1]) {
                    int tmp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = tmp;
                    flag = true;
                }
            }
            // If a pass makes no swap, the array is already ordered. For [3,1,2], pass 0 gives
            // [1,2,3] and pass 1 swaps nothing, so the loop stops.
            if (!flag) break; // 表示没有交换,数组已经有序
        }
        return arr;
    }

}

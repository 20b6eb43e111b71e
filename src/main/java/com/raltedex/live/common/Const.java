/*
 * Holds app-wide constants: a debug flag, level numbers, codes for gender, fan, live and balance
 * states, list load modes, login entry names, a link colour and a placeholder string.
 * DouQuFilePath is computed once at class load by appending "/banana" to the external storage
 * directory path. key is the only non-final field and can be reassigned at run time.
 */
package com.raltedex.live.common;

import android.os.Environment;

public class Const
{
    public static final boolean DBG = true;

    public static final String SHOW_BALANCE = "show_balance";
    /**
     * Evaluated when Const is first touched, so the path is fixed for the rest of the process.
     */
    public static final String DouQuFilePath = Environment
            .getExternalStorageDirectory() + "/banana";
    // 免费票数
    public static final int RED_BAO = 12;
    /**
     * Each Level_N equals N for N from 0 to 30, so a level number can be compared with these
     * directly.
     */
    public static final int Level_0 = 0;
    public static final int Level_1 = 1;
    public static final int Level_2 = 2;
    public static final int Level_3 = 3;
    public static final int Level_4 = 4;
    public static final int Level_5 = 5;
    public static final int Level_6 = 6;
    public static final int Level_7 = 7;
    public static final int Level_8 = 8;
    public static final int Level_9 = 9;
    public static final int Level_10 = 10;
    public static final int Level_11 = 11;
    public static final int Level_12 = 12;
    public static final int Level_13 = 13;
    public static final int Level_14 = 14;
    public static final int Level_15 = 15;
    public static final int Level_16 = 16;
    public static final int Level_17 = 17;
    public static final int Level_18 = 18;
    public static final int Level_19 = 19;
    public static final int Level_20 = 20;
    public static final int Level_21 = 21;
    public static final int Level_22 = 22;
    public static final int Level_23 = 23;
    public static final int Level_24 = 24;
    public static final int Level_25 = 25;
    public static final int Level_26 = 26;
    public static final int Level_27 = 27;
    public static final int Level_28 = 28;
    public static final int Level_29 = 29;
    public static final int Level_30 = 30;

    public static final String versionName = "1.";
    public static String key = "YOUR_APP_KEY";
    /**
     * Female is 0, so an int left at its default value reads as female.
     */
    public static final int MALE = 1; // 男
    public static final int FEMALE = 0; // 女
    public static final int ISFAN = 1; // 是粉丝
    public static final int NOTFAN = 0; // 不是粉丝
    public static final int ISLIVING = 1; // 正在直播
    public static final int NOTLIVING = 0; // 没有正在直播
    public static final int ISISUSE = 1; // 余额大于或者等于了10元，状态正常
    public static final int NOTISUSE = 0; // 余额不足10元不能使用，状态正常
    public static final int LOADMORE = 1; // 加载更多，参数用到了，1
    public static final int REFRSH = 2; // 刷新，参数用到了，2
    public static final int FIRST_LOAD = 0; // 第一次加载，参数用到了，0

    // 身份
    public static final String ENTRY_ANDROID = "android";
    public static final String ENTRY_WEIXIN = "weixin";
    public static final String ENTRY_SINA = "sina";
    public static final String ENTRY_QQ = "qq";

    // 主页 聊天内容链接颜色
    public static final String SPAN_LINK_COLOR = "#1b7fd7";

    // 占位符
    public static final String VOID_INT = "-9999999";
}

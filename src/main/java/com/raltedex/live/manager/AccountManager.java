/*
 * Keeps the logged-in user in static fields shared across the app. saveUserInfo marks the user as
 * logged in, keeps the object in memory and hands it to LocalData. updateUserInfo then patches
 * selected fields of that kept object, and exitApp resets the static login fields and clears
 * ConfigSpHelper. getInstance builds the single instance on first use with the application
 * context.
 */
package com.raltedex.live.manager;

import android.content.Context;
import android.text.TextUtils;

import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.bean.UserBase;
import com.raltedex.live.common.LocalData;
import com.raltedex.live.common.utils.ConfigSpHelper;
import com.raltedex.live.http.data.TUser;

public class AccountManager {

    private static AccountManager mAccountManager;
    private static Context mContext;

    public static boolean isLogin ;
    public static boolean isRunning ;
    public static final int ADVERTISEMENT_TYPE = 99;
    private ConfigSpHelper mConfigSpHelper = null;
    public static boolean isUserLogin = false;
    public static TUser mUserInfo = null;



    // 根据上下文来进行创建帐号管理操作类
    private AccountManager(Context context) {
        mContext = context;
        mConfigSpHelper = ConfigSpHelper.getInstance();
    }

    // 是否已绑定手机
    public boolean isBindMobile() {
        return false;
    }
    public void accountLogin(UserBase userbase, String username, String password, String openId) {
        if (TextUtils.isEmpty(username)) {

        } else {

        }
    }

    public static AccountManager getInstance() {
        if (mAccountManager == null) {
            mAccountManager = new AccountManager(AppCompatApplication.getContext());
        }
        return mAccountManager;
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        isUserLogin = false;
        mUserInfo = null;
        mConfigSpHelper.clearAll();
    }

    /**
     * 登出
     */
    public void LoginOut() {
    }

    public void updateAccountToken(String token) {

    }


    public void updateAccountInfo(UserBase userInfo) {

    }
    /**
     * Needs mUserInfo set by saveUserInfo first, or the first assignment throws
     * NullPointerException. Only these five fields are copied, and the rest of the kept user stays
     * as it was.
     */
    public static void updateUserInfo(TUser userInfo) {
        mUserInfo.nickname = userInfo.nickname;
        mUserInfo.sex = userInfo.sex;
        mUserInfo.signature = userInfo.signature;
        mUserInfo.uid = userInfo.uid;
        mUserInfo.money = userInfo.money;
    }

    public boolean isUserLogin() {
        return true;
    }

    public static void saveUserInfo(TUser userInfo) {
        isUserLogin = true;
        if (mUserInfo != null) {
            mUserInfo = null;
        }
        // Keeps the caller's object itself, so later changes the caller makes to it show up in
        // mUserInfo.
        mUserInfo = userInfo;
        LocalData.getInstance().saveUserInfo(userInfo);
    }
}

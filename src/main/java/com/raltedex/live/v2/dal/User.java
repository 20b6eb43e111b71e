/*
 * Manages the signed-in user's session through static methods. logout wipes stored preferences,
 * cached profile data, tokens and the TCP connection, then restarts the app at the login screen.
 * getUserInfo fetches the profile over Retrofit and caches it in app.me with the locally stored
 * tokens attached. startMainActivity sends a freshly logged-in user to the main screen. The
 * methods share state through app.me, LocalStorage and LocalData rather than through instance
 * fields.
 */
package com.raltedex.live.v2.dal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.auth.AuthActivity;
import com.raltedex.live.common.LocalData;
import com.raltedex.live.common.Me;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.portal.view.ModifyUserIconFragment;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.EmptyActivity;
import com.raltedex.live.v2.common.tcp.TcpClient;
import com.raltedex.live.v2.common.utils.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class User {

    public Activity mActivity;

    /**
     * Receives the fetched profile on the Android main thread, after app.me has already been set
     * to it.
     */
    public interface UserInfoCallBack {
        void onResponse(TUser me);
    }

    public static void logout(Activity context) {
        String loginEntry = LocalStorage.getItem("LoginEntry");
        switch (loginEntry) {
            case "sina":
                break;
            case "weixin":
                break;
            case "qq":
                break;
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();// 清空个人信息
        Me.resetMe();
        LocalData.getInstance().clearMe();
        TcpClient.getInstance().disConnect(); // disconnect
        // These are the same keys that getUserInfo copies into app.me, so clearing them here keeps
        // a later fetch from carrying this session's tokens.
        LocalStorage.setItem("token", "");
        LocalStorage.setItem("LoginEntry", "");

        LocalStorage.setItem("cometToken", "");

        app.me = null;
        // 弹出登录页面
        Intent intent = new Intent(context, AuthActivity.class);
        // finish the activities above this activity & destroy this task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair makes AuthActivity the
        // only activity in a fresh task, so Back cannot return to the logged-out user's screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Sends 0 and the current network type name, and delivers the result on the main thread. On
     * error the empty consumer swallows the failure and callBack is not called, so callers must
     * not wait on it.
     */
    public static void getUserInfo(final UserInfoCallBack callBack) {
        app.log("getUserInfo:" + "1/user/userdata");
        String networkTypeName = NetworkUtil.getNetworkTypeName(AppCompatApplication.getContext());
        RequestUtil.getInstance().getRetrofit().create(com.raltedex.live.http.rest.User.class).userdata(0, networkTypeName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TUser>() {
                    @Override
                    public void accept(TUser me) throws Exception {
                        app.me = me;
                        // The server's profile gets the tokens saved in LocalStorage written over
                        // its own token fields.
                        app.me.token = LocalStorage.getItem("token");
                        app.me.cometToken = LocalStorage.getItem("cometToken");
                        callBack.onResponse(me);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * phone must be non-null, since equals is called on it. On a first login with an empty phone,
     * the first-login flag is cleared so this branch runs once, and both activities are started
     * together. startActivities puts the last intent on top, so EmptyActivity, given
     * ModifyUserIconFragment's name, shows first and Back leads to MainActivity.
     */
    private static void startMainActivity(FragmentActivity activity, String phone) {
        LocalData localData = LocalData.getInstance();
        if (localData.isFirstLogin() && phone.equals("")) {
            localData.setFistLogin(false);
            Intent mainIntent = new Intent(activity, MainActivity.class);
            Intent emptyIntent = new Intent(activity, EmptyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fragmentName", ModifyUserIconFragment.class.getName());
            emptyIntent.putExtras(bundle);
            activity.startActivities(new Intent[]{mainIntent, emptyIntent});
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        // Runs in both branches so that Back from the main screen does not return to the caller.
        activity.finish();
    }
}

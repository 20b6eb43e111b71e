/*
 * Runs two chained requests, user info and then the chat server, each observed on the main thread;
 * the second starts only from the first one's success callback. On success the user is stored in
 * app.me and the server in the application and TcpClient, and the screen switches to MainActivity.
 * Any failure goes through onConnectError, which shows an error and returns to AuthActivity.
 */
package com.raltedex.live.app;

import android.content.Intent;
import android.os.Bundle;

import com.raltedex.live.R;
import com.raltedex.live.auth.AuthActivity;
import com.raltedex.live.base.BaseActivity;
import com.raltedex.live.converter.ResponseException;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TChatServer;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Support;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.tcp.TcpClient;
import com.raltedex.live.v2.common.utils.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 登录（或已有 token 启动）后、进入主界面前的一步：用已保存的 token 取 1/user/info，
 * 再从 2/service/random 取聊天服务器交给 TcpClient，然后打开 MainActivity。
 * 任一步失败都提示错误并回到登录页。
 */
public class ConnectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        // The dialog stays up across both requests and is dismissed only on success or in
        // onConnectError.
        showProgress("正在连接服务器...");
        RequestUtil.getInstance().getRetrofit()
                .create(User.class)
                .userdata(0, NetworkUtil.getNetworkTypeName(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TUser>() {
                    @Override
                    public void accept(TUser me) throws Exception {
                        // Replaces the global user object, so later code reads this fresh copy.
                        app.me = me;
                        // 返回的资料不带会话 token，沿用本地保存的
                        app.me.token = LocalStorage.getItem("token");
                        app.me.cometToken = LocalStorage.getItem("cometToken");
                        getChatServer();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onConnectError(throwable);
                    }
                });
    }

    private void getChatServer() {
        RequestUtil.getInstance().getRetrofit()
                .create(Support.class)
                .random()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TChatServer>() {
                    @Override
                    public void accept(TChatServer server) throws Exception {
                        // Stored on the application before TcpClient is built, so the share copy
                        // and QR lookups see the same server.
                        getApp().setChatServer(server);
                        // connect() 在此之前没有服务器地址，会直接返回
                        TcpClient.newInstance(server);
                        dismissProgress();
                        startActivity(new Intent(ConnectActivity.this, MainActivity.class));
                        // Finishing keeps this screen off the back stack, so Back from the main
                        // screen does not repeat the connection.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onConnectError(throwable);
                    }
                });
    }

    /**
     * Both requests end up here. A server error shows its own message through onError; any other
     * throwable, such as a timeout or no network, shows the generic network tip, and the flow then
     * ends at the login screen.
     */
    private void onConnectError(Throwable throwable) {
        dismissProgress();
        if (throwable instanceof ResponseException) {
            onError(throwable);
        } else {
            showToast(R.string.tip_network_error);
        }
        // 2050 时 onError 已经退出登录并关闭了本页
        if (!isFinishing()) {
            startActivity(new Intent(this, AuthActivity.class));
            finish();
        }
    }
}

/*
 * onStartCommand and onBind do no work; what matters is that the service stays alive. On onDestroy
 * the shared TcpClient connection is closed before the Service's own teardown runs.
 */
package com.raltedex.live.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.raltedex.live.v2.common.tcp.TcpClient;

/**
 * MainActivity 启动的常驻服务：让进程在界面退到后台时继续保持聊天连接，服务结束时断开连接。
 */
public class LiveService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and passes a
        // null intent when it does.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        TcpClient.disConnectClient();
        super.onDestroy();
    }
}

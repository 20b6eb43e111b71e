/*
 * Keeps one shared TCP connection to a chat server and writes the client's binary frames to it.
 * getServerInfo or newInstance supplies the host and port. connect opens the socket on a
 * single-thread executor, starts a ReceiveThread to read from it, and sends the auth frame first.
 * Ping then schedules a heartbeat that also reconnects when the time passed to setLastPingOkTime
 * is more than 30 seconds old. Each frame is a 2-byte length counting the bytes after it, a 4-byte
 * MessageDefine command, then writeUTF strings that each carry their own 2-byte length.
 */
package com.raltedex.live.v2.common.tcp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.raltedex.live.chat.EncryptTokenUtils;
import com.raltedex.live.chat.MessageDefine;
import com.raltedex.live.common.utils.ToastUtil;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TChatServer;
import com.raltedex.live.http.rest.Support;
import com.raltedex.live.live.view.LiveRoomActivity;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.manager.ActivityManagerUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TcpClient {
    private TcpClient(){
    }

    /**
     * Written as the first string field of every frame except the ping; at six characters it adds
     * 6 to each frame length.
     */
    private static final String APP_KEY = "encode";

    /**
     * Single thread, so a connect attempt and its scheduled retries never run at the same time.
     */
    private static ExecutorService connectExecutorService = Executors.newSingleThreadExecutor();
    private static ExecutorService receiveExecutorService = Executors.newSingleThreadExecutor();
    /**
     * All queued sends share this one thread, so their frames go out in the order the calls were
     * made.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Runs both the heartbeat and the 5-second connect retries.
     */
    private static ScheduledExecutorService scheduleEs = Executors.newScheduledThreadPool(1);

    /**
     * Static and reentrant, so connect can call disConnect while already holding it.
     */
    private static Object lock = new Object();
    /**
     * Created eagerly in the static initializer; the shown code never sets it back to null.
     */
    private static TcpClient single = new TcpClient();

    Runnable connectRunnable;
    Runnable receiveRunnable;

    public Socket socket = null;
    //可重连次数
    private int RETRY_COUNT = 3;
    /**
     * Reset to 0 by each connect; the post-increment test against 3 allows retries while it is 0,
     * 1 and 2, so at most four attempts are made.
     */
    private int mSocketRetryCount = 0;

    private DataInputStream dis = null;
    private DataOutputStream dos = null;

    private Charset charset = Charset.forName("utf-8");

    private ReceiveThread receiveThread;

    private String clientid = "";
    private String cometToken = "";
    private app cc;
    private TChatServer serverInfo;
    private ScheduledFuture<?> pingSf;
    private ScheduledFuture<?> retrySf;
    /**
     * Zero means no ping time is recorded yet, and tryReCon then never reconnects; stopThread
     * resets it to zero.
     */
    private long lastTimeOfPingOk = 0;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton, which
     * is whichever thread first loads this class.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 0) {
                ToastUtil.showToast(app.getApplicationContext(),"聊天服务器网络不稳定", 1);
            }
        };
    };

    private GetServerInfoCallback getServerInfoCallback;

    private void setServerInfo(TChatServer serverInfo) {
        this.serverInfo = serverInfo;
    }

    /**
     * Only replaces the server address on the existing instance; it does not connect or
     * disconnect.
     */
    public static void newInstance(TChatServer serverInfo) {
        if (single == null) {
            single = new TcpClient();
        }
        single.setServerInfo(serverInfo);
    }


    public static TcpClient getInstance() {
        if (single == null) {
            single = new TcpClient();
        }
        return single;
    }

    /**
     * Needs app.me to be set; otherwise clientid and cometToken keep their previous values, which
     * start empty.
     */
    public void setCometToken() {
        if (app.me != null) {
            clientid = app.me.uid + "";
            cometToken = app.me.cometToken;
        }
    }

    public DataInputStream getDataInputStream() {
        return dis;
    }

    public DataOutputStream getDataOutputStream() {
        return dos;
    }

    /** The lock that every frame written to the stream is written under, so frames never interleave. */
    public Object getLock() {
        return lock;
    }

    /**
     * Fetches a server from Support.random and stores it on the main thread before calling back.
     * On failure the error is swallowed, so the callback is never called and serverInfo is
     * unchanged.
     */
    public void getServerInfo(final GetServerInfoCallback callback) {
        final Support Api = RequestUtil.getInstance().getRetrofit().create(Support.class);
        Api.random()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<TChatServer>() {
                @Override
                public void accept(TChatServer serverInfo) throws Exception {
                    TcpClient.this.serverInfo = serverInfo;
                    callback.getServerInfoSuccess();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
    }

    /**
     * Without server info or an IP this returns at once: no socket, no retry and no callback.
     */
    public void connect() {
        setCometToken();
        mSocketRetryCount = 0;
        if (serverInfo == null || serverInfo.getIp() == null) {
            return;
        }
        Runnable connectRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        // Cancels the heartbeat and any pending retry and closes the old socket,
                        // so the heartbeat must be started again with Ping after each connect.
                        disConnect();
                        socket = new Socket();
                        // A read that waits 30 seconds with no data throws SocketTimeoutException
                        // in the reader.
                        socket.setSoTimeout(30000);
                        socket.setTcpNoDelay(true);
                        socket.connect(new InetSocketAddress(serverInfo.getIp(), serverInfo.getPort()));
                        // The streams are created before the reader starts and before onAuth,
                        // because both use them.
                        dos = new DataOutputStream(socket.getOutputStream());
                        dis = new DataInputStream(socket.getInputStream());
                        ReceiveThread rt = new ReceiveThread();
                        receiveExecutorService.execute(rt);
                        // Auth must be the first frame, and it is written while the lock is still
                        // held, so queued sends waiting on the lock cannot get ahead of it.
                        onAuth();
                        if (ActivityManagerUtil.getInstance().getActivity(LiveRoomActivity.class) != null) {
                            // tell the live room that the chat socket reconnected
                            notifyUI(new EventMessenger(33));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (mSocketRetryCount++ < RETRY_COUNT) {
                            // Schedules this same runnable again, so the retry reuses the current
                            // serverInfo and does not reset the counter.
                            final Runnable retry = this;
                            retrySf = scheduleEs.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    connectExecutorService.execute(retry);
                                }
                            }, 5, TimeUnit.SECONDS);
                        }
                    }
                }
            }
        };
        connectExecutorService.execute(connectRunnable);
    }

    private void notifyUI(Object obj) {
        // EventBus cannot post null, so an empty string is posted in its place.
        EventBus.getDefault().post(obj == null ? "" : obj);
    }


    public void stopThread() {
        lastTimeOfPingOk = 0L;
        if (pingSf != null) {
            pingSf.cancel(true);
        }
    }

    /**
     * Returns true only when it has started a reconnect, which happens when a ping time is
     * recorded and is over 30 seconds old. For example, a time 31000 ms old triggers a toast and
     * connect, while 29000 ms lets the ping be sent.
     */
    private boolean tryReCon() {
        synchronized (lock) {
            if (lastTimeOfPingOk != 0) {
                if (System.currentTimeMillis() - lastTimeOfPingOk > 1000 * 30) {
                    myHandler.sendEmptyMessage(0);
                    connect();
                    return true;
                }
            }
            return false;
        }

    }


    public boolean isConnected() {
        // closeSocket nulls the field, so this becomes false after disConnect, even though
        // Socket.isConnected alone stays true after a close.
        return socket != null && socket.isConnected();
    }

    public boolean isClosed() {
        if (socket == null) {
            return true;
        } else {
            return socket.isClosed();
        }
    }

    public Socket getSocket() {
        return socket;
    }

    public void disConnect() {
        synchronized (lock) {
            try {
                stopThread();
                // cancel(false) leaves a retry that has already started alone and only drops one
                // that is still waiting out its 5-second delay.
                if (retrySf != null) {
                    retrySf.cancel(false);
                }
                closeSocket();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void closeSocket() {
        try {
            if (socket != null) {
                // Closing the socket also closes dis and dos, but the fields keep pointing at
                // them, so later writes throw IOException instead of hitting the dos == null
                // checks.
                socket.close();
                socket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Charset getCharset() {
        return charset;
    }

    public void onAuth() {
        Log.i("test","ONAUTH");

        // login packet: length, command 0, key, client id, token
        int cmdLen = 10 + APP_KEY.length() + clientid.length() + cometToken.length();
        try {
            if (dos == null) {
                return;
            }
            dos.writeShort(cmdLen);
            dos.writeInt(MessageDefine.MSG_AUTH);
            dos.writeUTF(APP_KEY);
            dos.writeUTF(clientid);
            dos.writeUTF(cometToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void setLastPingOkTime(long l) {
        lastTimeOfPingOk = l;
    }

    public void Ping() {
        if (pingSf != null) {
            pingSf.cancel(true);
        }

        // First beat after 10 seconds, then every 30. Each beat either starts a reconnect or sends
        // a frame that is only a length of 4 followed by the ping command.
        pingSf = scheduleEs.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        if (!tryReCon()) {
                            if (dos == null) {
                                return;
                            }
                            dos.writeShort(4);
                            dos.writeInt(MessageDefine.MSG_PING);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 10, 30, TimeUnit.SECONDS);
    }


    /**
     * The bytes writeUTF writes for the text: modified UTF-8, where an emoji's two halves take
     * three bytes each (six, not the four of standard UTF-8).
     */
    private static int utfLength(String text) {
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            n += c >= 1 && c <= 0x7F ? 1 : c <= 0x7FF ? 2 : 3;
        }
        return n;
    }

    public void pubChat(final int roomOwner, final String content) {

        final int contentLength = content.getBytes(charset).length;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    if (dos == null) {
                        return;
                    }
                    String tempOwner = roomOwner + "";

                    String msg = content;
                    // The length is taken from the encoded text, since that is what gets written.
                    msg = EncryptTokenUtils.encode(msg);

                    JSONObject clientInfo = new JSONObject();
                    clientInfo.put("nickname", app.me.nickname);
                    clientInfo.put("level", app.me.userLevel);
                    clientInfo.put("sex", app.me.sex);

                    // 14 is the command plus five 2-byte UTF lengths. The owner and clientid are
                    // digits, so their char counts equal their byte counts, while message and JSON
                    // text may not be ASCII and go through utfLength. For example, owner "1001",
                    // clientid "42", an 8-byte message and 40-byte JSON give 14 + 6 + 4 + 2 + 8 +
                    // 40 = 74.
                    int cmdLen = 14 + APP_KEY.length() + tempOwner.length() + utfLength(msg) + utfLength(clientInfo.toString()) + clientid.length();
                    synchronized (lock) {
                        dos.writeShort(cmdLen);
                        dos.writeInt(MessageDefine.MSG_PUB_CHAT);
                        dos.writeUTF(APP_KEY);
                        dos.writeUTF(tempOwner);
                        dos.writeUTF(clientid);
                        dos.writeUTF(clientInfo.toString());
                        dos.writeUTF(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed write triggers a full reconnect, but this message is not sent
                    // again.
                    getInstance().connect();
                } catch (JSONException e) {

                }
            }
        };
        executorService.execute(r);
    }

    public void inRoom(final int roomOwner) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // A room owner of 0 sends nothing.
                if (roomOwner != 0) {
                    String strRoomOwner = roomOwner + "";
                    int driverId = app.me.driverId;
                    String strToken = "";

                    // 12 is the command plus four 2-byte UTF lengths. The fields are key, owner,
                    // clientid and token.
                    int cmdLen = 12 + APP_KEY.length() + strRoomOwner.length() + clientid.length() + strToken.length();
                    try {
                        if (dos == null) {
                            return;
                        }
                        synchronized (lock) {
                            dos.writeShort(cmdLen);
                            dos.writeInt(MessageDefine.MSG_IN_ROOM);
                            dos.writeUTF(APP_KEY);
                            dos.writeUTF(strRoomOwner);
                            dos.writeUTF(clientid);
                            dos.writeUTF(strToken);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        executorService.execute(r);
    }

    public void outRoom(final String uid) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (dos == null) {
                    return;
                }
                // Field order here is uid before clientid, the reverse of gag and rGag.
                int cmdLen = 10 + APP_KEY.length() + clientid.length() + uid.length();

                try {
                    synchronized (lock) {
                        dos.writeShort(cmdLen);
                        dos.writeInt(MessageDefine.MSG_OUT_ROOM);
                        dos.writeUTF(APP_KEY);
                        dos.writeUTF(uid);
                        dos.writeUTF(clientid);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        executorService.execute(r);
    }


    public void gag(String uid) {
        String strObj = uid;
        // Writes on the calling thread, not through executorService, so its order relative to
        // queued sends is not fixed.
        int cmdLen = 10 + APP_KEY.length() + strObj.length() + clientid.length();
        try {
            if (dos == null) {
                return;
            }
            dos.writeShort(cmdLen);
            dos.writeInt(MessageDefine.MSG_GAG);
            dos.writeUTF(APP_KEY);
            dos.writeUTF(clientid);
            dos.writeUTF(strObj);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void rGag(String uid) {
        String strObj = uid;
        int cmdLen = 10 + APP_KEY.length() + strObj.length() + clientid.length();
        try {
            if (dos == null) {
                return;
            }
            dos.writeShort(cmdLen);
            dos.writeInt(MessageDefine.MSG_R_GAG);
            dos.writeUTF(APP_KEY);
            dos.writeUTF(clientid);
            dos.writeUTF(strObj);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void share(final String roomOwner) {
        Runnable r = new Runnable() {

            @Override
            public void run() {
                if (dos == null) {
                    return;
                }
                try {
                    JSONObject clientInfo = new JSONObject();
                    clientInfo.put("uid", app.me.uid);
                    clientInfo.put("nickname", app.me.nickname);
                    clientInfo.put("level", app.me.userLevel);
                    clientInfo.put("sex", app.me.sex);
                    // Share and like both use MSG_EVENT; only cometProtocol, 12 here and 13 in
                    // likes, tells them apart.
                    clientInfo.put("cometProtocol", 12);

                    // 10 is the command plus three UTF lengths for key, owner and the JSON, whose
                    // byte size comes from utfLength.
                    int cmdLen = 10 + APP_KEY.length() + roomOwner.length() + utfLength(clientInfo.toString());
                    synchronized (lock) {
                        dos.writeShort(cmdLen);
                        dos.writeInt(MessageDefine.MSG_EVENT);
                        dos.writeUTF(APP_KEY);
                        dos.writeUTF(roomOwner);
                        dos.writeUTF(clientInfo.toString());
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {

                }

            }
        };
        executorService.execute(r);
    }

    public void likes(final int roomOwner) {
        Runnable r = new Runnable() {

            @Override
            public void run() {
                if (dos == null) {
                    return;
                }
                try {
                    String owner = roomOwner + "";

                    JSONObject clientInfo = new JSONObject();
                    clientInfo.put("uid", app.me.uid);
                    clientInfo.put("nickname", app.me.nickname);
                    clientInfo.put("level", app.me.userLevel);
                    clientInfo.put("sex", app.me.sex);
                    clientInfo.put("cometProtocol", 13);
                    int cmdLen = 10 + APP_KEY.length() + owner.length() + utfLength(clientInfo.toString());
                    synchronized (lock) {
                        dos.writeShort(cmdLen);
                        dos.writeInt(MessageDefine.MSG_EVENT);
                        dos.writeUTF(APP_KEY);
                        dos.writeUTF(owner);
                        dos.writeUTF(clientInfo.toString());
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {

                }

            }
        };
        executorService.execute(r);
    }

    public void priChat(String strAppKey, String msg, String adminUid) {
        if (dos == null) {
            return;
        }
        // 14 covers the command and five UTF lengths. The fields are written as key, clientid,
        // strAppKey, adminUid, msg.
        int cmdLen = 14 + APP_KEY.length() + utfLength(strAppKey) + utfLength(msg) + utfLength(adminUid) + clientid.length();
        try {
            if (dos == null) {
                return;
            }
            dos.writeShort(cmdLen);
            dos.writeInt(MessageDefine.MSG_PRI_CHAT);
            dos.writeUTF(APP_KEY);
            dos.writeUTF(clientid);
            dos.writeUTF(strAppKey);
            dos.writeUTF(adminUid);
            dos.writeUTF(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void syncRoomStatus(final String uid) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The lock is taken before the null check, so connect cannot swap the streams
                // between the check and the writes.
                synchronized (lock) {
                    if (dos == null) {
                        return;
                    }
                    int cmdLen = 10 + APP_KEY.length() + uid.length() + clientid.length();
                    try {
                        dos.writeShort(cmdLen);
                        dos.writeInt(MessageDefine.MSG_SYNC_ROOM_STATUS);
                        dos.writeUTF(APP_KEY);
                        dos.writeUTF(uid);
                        dos.writeUTF(clientid);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        executorService.execute(r);
    }


    public interface GetServerInfoCallback {
        void getServerInfoSuccess();
    }

    /**
     * Does nothing if there is no instance; otherwise the same as disConnect on the singleton.
     */
    public static void disConnectClient() {

        if (single == null) {
            return;
        }
        single.disConnect();

    }

    public interface Function {
        void apply();
    }


}

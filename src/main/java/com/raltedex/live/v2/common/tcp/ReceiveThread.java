/*
 * Reads length-prefixed frames from the TCP client's input stream in a blocking loop and
 * dispatches each one by its cmd. Push frames are parsed from UTF strings and JSON, and routed to
 * a copy of the MessageEvent registered in MessageHandler under cmd plus a sub-command, which is
 * then posted on the default EventBus. Some pushes fall back to posting a LiveMsg when no handler
 * is registered. An auth reply or a room-status sync with status 0 re-enters the current room
 * through a REST call and the TCP inRoom request. The loop ends when the client is closed, the
 * stream is null, or an I/O error occurs; a read timeout also triggers a reconnect.
 */
package com.raltedex.live.v2.common.tcp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.chat.MessageDefine;
import com.raltedex.live.common.Me;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.converter.ResponseException;
import com.raltedex.live.eventbus.DisplayGroupChatRecordEvent;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.eventbus.LiveMsg;
import com.raltedex.live.eventbus.MessageEvent;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TLiveStream;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Room;
import com.raltedex.live.net.LiveRequest;
import com.raltedex.live.util.Utils;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.manager.ActivityManagerUtil;
import com.raltedex.live.v2.model.ResponseInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveThread implements Runnable {
    private static final String TAG = "ReceiveThread";
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Captured once in the constructor; this instance keeps reading the same stream and does not
     * pick up a new one.
     */
    private DataInputStream dis = null;
    private boolean isRunning = false;
    private app cc;

    /**
     * If getting the stream throws, isRunning stays false and run returns at once without reading.
     */
    public ReceiveThread() {
        try {
            dis = TcpClient.getInstance().getDataInputStream();
            isRunning = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts each byte to two uppercase hex digits; the & 0xFF keeps negative bytes positive,
     * for example -1 gives "FF" and 10 gives "0A" after the leading zero is added.
     */
    public static String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase(Locale.getDefault()));
        }
        return sb.toString();
    }

    @Override
    public void run() {
        while (this.isRunning()) {
            try {
                // Checked before each frame so a closed client stops the loop before the next
                // blocking read.
                if (TcpClient.getInstance().isClosed()) {
                    isRunning = false;
                    break;
                }
                if (dis != null) {
                    // Frame header: an unsigned 16-bit length counting the cmd plus the body, then a
                    // 4-byte cmd. For example, len 20 means a 16-byte body. readUnsignedShort keeps
                    // values above 32767 positive.
                    int len = dis.readUnsignedShort();
                    int cmd = dis.readInt();
                    int body_len = len - 4;
                    // A len below 4 drops the frame. The header has already been consumed, so the
                    // next two bytes are read as a new length.
                    if (body_len < 0) {
                        continue;
                    }
                    byte[] body = new byte[len];
                    // read may return fewer bytes than asked, so the loop accumulates until
                    // body_len bytes are in; for example 16 bytes can arrive as 10 and then 6. If
                    // the stream ends early it stops, and the unread part stays zero.
                    for (int index = 0; index != body_len; ) {
                        int readByteCount = dis.read(body, index, body_len - index);
                        if (readByteCount == -1)
                            break;
                        index += readByteCount;
                    }
                    ByteBuffer bodyBuf = ByteBuffer.wrap(body);
                    // The parse methods below read from this copy of the body, never from the
                    // socket stream, so a parse error cannot leave the socket out of step.
                    DataInputStream body_dis = new DataInputStream(new ByteArrayInputStream(body));
                    if (cmd == 1) {
                        onError();
                    }
                    //=============================================== 认证返回 ===================================================
                    else if (cmd == NetworkProtocol.CMD_MSG_AUTH) {
                        TcpClient.getInstance().Ping();
                        if (Me.inRoomOwnerId != 0) {
                            RequestUtil.getInstance().getRetrofit().create(Room.class).enter(Me.inRoomOwnerId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<TLiveStream>() {
                                        @Override
                                        public void accept(TLiveStream tLiveStream) throws Exception {
                                            EventBus.getDefault().post(tLiveStream);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            if (throwable instanceof ResponseException && ((ResponseException) throwable).getCode() == 3115) {
                                                EventBus.getDefault().post(new EventMessenger(3115));
                                            } else {
                                                EventBus.getDefault().post(new EventMessenger(999999));
                                            }
                                        }
                                    });
                            // Sent right after subscribing, without waiting for the REST reply.
                            TcpClient.getInstance().inRoom(Me.inRoomOwnerId);
                        }
                    }
                    //=============================================公有聊天信息推送===============================================
                    else if (cmd == NetworkProtocol.CMD_PUSH_CHAT) {
                        parsePubChat(body_dis);
                    }
                    //================================================== 直播间推送 =================================================
                    else if (cmd == NetworkProtocol.CMD_PUSH_ROOM) {
                        parseRoomPush(body_dis);
                    }
                    //================================================= p2p推送：关注,私信,送礼等 ========================================
                    else if (cmd == NetworkProtocol.CMD_PUSH_P2P) {
                        parseP2PPush(body_dis);
                    }
                    //=================================================广场推送：同城,全服 ===========================================
                    else if (cmd == NetworkProtocol.CMD_PUSH_WORLD) {
                        parseWorldPush(body_dis);
                    }
                    // =============================== 推送：聊天消息 ===========================================
                    else if (cmd == 910) {
                        // ignored
                    }
                    //======================================房间状态同步============================================
                    else if (cmd == MessageDefine.MSG_SYNC_ROOM_STATUS) {
                        parseSyncRoomStatus(body_dis);
                    }
                    //===================心跳返回 ============================================//
                    else if (cmd == MessageDefine.MSG_PING) {
                        // Records when the last heartbeat reply arrived.
                        TcpClient.getInstance().setLastPingOkTime(System.currentTimeMillis());
                    }
                    else if (cmd == 1100) {
                        notifyUI(new EventMessenger(1000));
                    }
                    else if (cmd == 1000) {
                        notifyUI(new EventMessenger(3115));
                    }
                    else if (cmd == 1200) {
                        notifyUI(new EventMessenger(1001));
                    }
                    //===================================== 异地登录 ===========================================================
                    else if (cmd == NetworkProtocol.CMD_REPEAT_LOGIN) {
                        Log.i("test", "CMD_REPEAT_LOGIN");
                        // A copy of the registered MessageEvent is what gets posted.
                        MessageEvent handler = MessageHandler.getFunction(NetworkProtocol.CMD_REPEAT_LOGIN, 0);
                        if (handler != null) {
                            EventBus.getDefault().post(handler);
                        }
                    }
                    //================================ 群私聊(关注,私信,送礼等)推送 ==========================================
                    else if (cmd == NetworkProtocol.CMD_PUSH_GROUP_CHAT_RECORD) {
                        // These readUTF calls run inside this loop's try, so a body that is too
                        // short throws EOFException and ends the loop, whereas the parse methods
                        // catch IOException themselves.
                        String roomId = body_dis.readUTF();
                        String str_message = body_dis.readUTF();
                        NSLog.w(TAG, "====== run() NetworkProtocol.CMD_PUSH_GROUP_CHAT_RECORD 53 ======");
                        NSLog.w(TAG, "接受 广场 新的消息 roomId = " + roomId);
                        NSLog.w(TAG, "接受 广场 新的消息 body = " + str_message);

                        int groupId;
                        try {
                            // For example roomId "12" gives group 12; a non-numeric id skips to
                            // the next frame.
                            groupId = Integer.parseInt(roomId);
                        } catch (NumberFormatException e) {
                            NSLog.w(TAG, "接受 广场 新的消息 roomId 无效 = " + roomId);
                            continue;
                        }
                        // The group id is the subCmd, so each group registers its own handler. Each
                        // frame of that group posts its own copy, with groupId and data.
                        MessageEvent handler = MessageHandler.getFunction(NetworkProtocol.CMD_PUSH_GROUP_CHAT_RECORD, groupId);
                        // Only a registered DisplayGroupChatRecordEvent is posted; a handler of
                        // another type, or none, drops the frame.
                        if (handler instanceof DisplayGroupChatRecordEvent) {
                            DisplayGroupChatRecordEvent event = (DisplayGroupChatRecordEvent) handler;
                            event.setGroupId(groupId);
                            event.setData(str_message);

                            EventBus.getDefault().post(event);
                        }
                    }
                    //================================ 广场push,用户发布成功推送给自己 ==========================================
                    else if (cmd == NetworkProtocol.CMD_PUSH_ENTER_SQUAR) {
                        // The first string is read only to reach the JSON. Its cometProtocol value
                        // selects the handler, and a missing key gives 0 if ResponseInfo follows
                        // JSONObject's opt defaults.
                        String notifyCode = body_dis.readUTF();
                        String str_message = body_dis.readUTF();

                        int protocol = new ResponseInfo(str_message).getInt("cometProtocol");
                        MessageEvent handler = MessageHandler.getFunction(NetworkProtocol.CMD_PUSH_ENTER_SQUAR, protocol);
                        if (handler != null) {
                            handler.setData(str_message);
                            EventBus.getDefault().post(handler);
                        }
                    }

                    // ============================ 广场(群推送) 错误提示 =================================================
                    else if (cmd == NetworkProtocol.CMD_PUSH_GROUP_CHAT_RECORD_ERROR_MSG) {
                        String errorCode = body_dis.readUTF();
                        String errorMessage = body_dis.readUTF();

                        NSLog.w(TAG, " 广场推送(群推送) 错误提示 errorCode = " + errorCode);
                        NSLog.w(TAG, " 广场推送(群推送) 错误提示 errorMsg = " + errorMessage);
                        MessageEvent handler = MessageHandler.getFunction(NetworkProtocol.CMD_PUSH_GROUP_CHAT_RECORD_ERROR_MSG, 0);
                        // The toast is shown on the current activity's UI thread; it is skipped
                        // when the message is empty or no current activity is available.
                        final Activity activity = ActivityManagerUtil.getInstance().getCurrentActivity();
                        if (!TextUtils.isEmpty(errorMessage) && activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    }

                } else {
                    // A null stream ends the loop.
                    isRunning = false;
                }
            }
            //=================================心跳超时，重新连接 ===============================
            catch (SocketTimeoutException e) {
                Log.i("test", "SocketTimeoutException");
                isRunning = false;
                AppCompatApplication.getInstance();
                Utils.init(AppCompatApplication.getContext());
                TcpClient.getInstance().connect();
            }
            catch (SocketException e) {
                isRunning = false;
                Log.i("test", "SocketException");
            } catch (EOFException e) {
                isRunning = false;
                Log.i("test", "EOFException");
            } catch (IOException e) {
                isRunning = false;
                Log.i("test", "IOException");
            }
        }
    }

    private boolean isRunning() {
        return isRunning;
    }

    private void notifyUI(Object message) {
        // A null message is posted as an empty string.
        EventBus.getDefault().post(message == null ? "" : message);
    }

    public void onError() {
    }

    /**
     * The opt getters return 0, "" or false for missing keys, so a sparse payload gives default
     * fields instead of throwing. The JSON key "level" fills userLevel.
     */
    private TUser parseUserInfo(JSONObject json) {
        TUser userinfo = new TUser();
        userinfo.uid = json.optInt("uid");
        userinfo.avatar = json.optString("avatar");
        userinfo.nickname = json.optString("nickname");
        userinfo.sex = json.optBoolean("sex");
        userinfo.userLevel = json.optInt("level");
        userinfo.orderScore = json.optInt("orderScore");
        return userinfo;
    }

    /**
     * The JSON key "type" is stored as the gift level.
     */
    private GiftBean parseGift(JSONObject json) {
        GiftBean gift = new GiftBean();
        gift.setId(json.optInt("gid"));
        gift.setGiftLevel(json.optInt("type"));
        gift.setName(json.optString("name"));
        gift.setStamp(json.optLong("stamp"));
        return gift;
    }

    /**
     * The body is two UTF strings, the app key and then a JSON object. Its cometProtocol selects
     * the handler, which receives the raw JSON. When no handler is registered, a LiveMsg built
     * from the same JSON is posted instead. An unreadable body or invalid JSON is only logged.
     */
    private void parseP2PPush(DataInputStream dis) {
        try {
            app.log("parseP2PPush");
            String appKey = dis.readUTF();
            String jsonStr = dis.readUTF();
            JSONObject json = new JSONObject(jsonStr);
            LiveMsg msg = new LiveMsg();
            msg.resBody = jsonStr;
            msg.setUserInfo(parseUserInfo(json));
            msg.setMsgType(json.optInt("cometProtocol"));
            msg.setContent(json.optString("msg"));
            MessageEvent handler = MessageHandler.getFunction(NetworkProtocol.CMD_PUSH_P2P, json.optInt("cometProtocol"));
            Log.i("test", "body:" + jsonStr);
            if (handler != null) {
                handler.setData(jsonStr);
                EventBus.getDefault().post(handler);
            } else {
                notifyUI(msg);
            }
        } catch (IOException e) {
            Log.e(TAG, "parse p2p push", e);
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e(TAG, "parse p2p push", e);
        }
    }

    /**
     * The body is three UTF strings, a status byte and one more string, read in that order; only
     * the status is acted on.
     */
    private void parseSyncRoomStatus(DataInputStream dis) {
        try {
            NSLog.i(TAG, "appKey:" + dis.readUTF());
            NSLog.i(TAG, "roomOwner is:" + dis.readUTF());
            NSLog.i(TAG, "clientId is:" + dis.readUTF());
            byte roomStatus = dis.readByte();
            NSLog.i(TAG, "room status:" + roomStatus);
            NSLog.i(TAG, "svr roomOwner is:" + dis.readUTF());
            if (Me.inRoomOwnerId != 0) {
                // Status 0 while in a room repeats the rejoin done after an auth reply: a REST
                // enter call, then inRoom.
                if (roomStatus == 0) //房间状态为0时重新进入房间
                {
                    RequestUtil.getInstance().getRetrofit().create(Room.class).enter(Me.inRoomOwnerId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<TLiveStream>() {
                                @Override
                                public void accept(TLiveStream tLiveStream) throws Exception {
                                    EventBus.getDefault().post(tLiveStream);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (throwable instanceof ResponseException && ((ResponseException) throwable).getCode() == 3115) {
                                        EventBus.getDefault().post(new EventMessenger(3115));
                                    } else {
                                        EventBus.getDefault().post(new EventMessenger(999999));
                                    }
                                }
                            });
                    TcpClient.getInstance().inRoom(Me.inRoomOwnerId);
                }
            }
        } catch (IOException e) {
            NSLog.e(TAG, "parse sync room status", e);
            e.printStackTrace();
        }


    }

    /**
     * The body is five UTF strings: app key, type, uid, a user JSON object, and the message text.
     * uid, anchorid (both set to the uid), msg and cometProtocol 52 are added to the user object,
     * and its serialised form goes to the handler registered under (52, 0). When no handler is
     * registered, the chat line is dropped.
     */
    private void parsePubChat(DataInputStream dis) {
        try {
            NSLog.i(TAG, "appKey:" + dis.readUTF());
            dis.readUTF(); //type
            String uid = dis.readUTF();
            String user = dis.readUTF();
            String msg = dis.readUTF();
            ResponseInfo ret = new ResponseInfo(user);

            ret.put("uid", uid);
            ret.put("anchorid", uid);
            ret.put("msg", msg);
            ret.put("cometProtocol", NetworkProtocol.CMD_PUSH_CHAT);

            MessageEvent handler = MessageHandler.getFunction(NetworkProtocol.CMD_PUSH_CHAT, 0);
            if (handler != null) {
                handler.setData(ret.toString());
                EventBus.getDefault().post(handler);
            }

        } catch (IOException e) {
            Log.e("ReceiveThread", "parse pub chat", e);
            e.printStackTrace();
        }

    }

    /**
     * The body is three UTF strings: app key, room owner, and a JSON payload. Every room push also
     * overwrites the static LiveRequest counters from the payload, with missing keys reset to 0 or
     * "", before dispatch by cometProtocol.
     */
    private void parseRoomPush(DataInputStream dis) {
        //直播间推送

        try {
            String appKey = dis.readUTF();
            String roomOwner = dis.readUTF();
            String stream = dis.readUTF();
            JSONObject json = new JSONObject(stream);
            LiveMsg msg = new LiveMsg();
            msg.setUserInfo(parseUserInfo(json));
            msg.setGift(parseGift(json));
            int protocol = json.optInt("cometProtocol");
            int getType = json.optInt("type");
            msg.resBody = stream;
            msg.responseInfo = new ResponseInfo(stream);

            msg.setLevelUpType(getType);
            msg.setContent(json.optString("msg"));
            msg.setCombo(json.optInt("combo"));
            msg.setGets(json.optInt("gets"));
            msg.setGiftNum(json.optInt("count"));
            msg.setManage(json.optInt("manage"));
            LiveRequest.creditTotal = json.optString("creditTotal");
            LiveRequest.persontimes = json.optInt("persontimes");
            LiveRequest.roomlikes = json.optInt("roomLikes");
            LiveRequest.timeslong = json.optInt("timeslong");
            MessageEvent handler = MessageHandler.getFunction(NetworkProtocol.CMD_PUSH_ROOM, protocol);
            if (handler != null) {
                handler.setData(stream);
                EventBus.getDefault().post(handler);
            } else {
                // Without a handler, some protocols are renamed before the LiveMsg is posted: 17
                // with status 1 becomes 8 and 17 with status 2 becomes 19; 19 becomes 18; 20 with
                // status 0 becomes 21, and 20 with status 1 stays 20. Only one branch runs, so 17
                // with status 2 ends as 19 and not 18.
                if (protocol == 17) {
                    int status = json.optInt("status");
                    if (status == 1) {
                        protocol = NetworkProtocol.PROTOCOL_MSG_GAG;
                    } else if (status == 2) {
                        protocol = 19;
                    }

                } else if (protocol == 19) {
                    protocol = NetworkProtocol.PROTOCOL_MSG_KICK;

                } else if (protocol == 20) {
                    int status = json.optInt("status");
                    if (status == 1) {
                        protocol = NetworkProtocol.PROTOCOL_MSG_MANAGER;

                    } else if (status == 0) {
                        protocol = NetworkProtocol.PROTOCOL_MSG_CANCEL_MANAGER;
                    }

                }
                msg.setMsgType(protocol);
                notifyUI(msg);
            }
        } catch (IOException e) {
            Log.e("ReceiveThread", "parse room push", e);
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e(TAG, "parse room push", e);
        }

    }

    private void parseWorldPush(DataInputStream dis) {
        //全服推送

        try {
            NSLog.i(TAG, "appKey:" + dis.readUTF());
            String body = dis.readUTF();
            NSLog.i(TAG, "world push body:" + body);
            JSONObject json = new JSONObject(body);
            int protocol = json.optInt("cometProtocol");
            // Only top notices (cometProtocol 27) are dispatched; any other world push is logged
            // and dropped.
            if (protocol == NetworkProtocol.PROTOCOL_MSG_TOP_NOTICE) {
                MessageEvent handler = MessageHandler.getFunction(NetworkProtocol.CMD_PUSH_WORLD, protocol);
                if (handler != null) {
                    handler.setData(body);
                    EventBus.getDefault().post(handler);
                }
            }

        } catch (IOException e) {
            Log.e("ReceiveThread", "parse world push", e);
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e(TAG, "parse world push", e);
        }
    }


}

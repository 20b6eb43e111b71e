/*
 * Connects the live-room screen to pushed server messages. On construction it registers an event
 * object with MessageHandler for each room, chat and world message code, then subscribes itself to
 * the default EventBus. The onEvent methods receive those event types on the main thread. They
 * route them to the fragment's chat list through ChatUtil or to the danmaku view through
 * DanmakuUtil. A recharge notice meant for the current user becomes a NeedRecharge post. clear()
 * must be called when the room goes away, to release the fragment's helpers and unsubscribe.
 */
package com.raltedex.live.v2.event;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.chat.EncryptTokenUtils;
import com.raltedex.live.eventbus.AnchorStatusEvent;
import com.raltedex.live.eventbus.CancelManagerEvent;
import com.raltedex.live.eventbus.DanmakuEvent;
import com.raltedex.live.eventbus.DisplayEvent;
import com.raltedex.live.eventbus.InRoomEvent;
import com.raltedex.live.eventbus.LikeHeartEvent;
import com.raltedex.live.eventbus.NeedRechargeEvent;
import com.raltedex.live.eventbus.OutRoomEvent;
import com.raltedex.live.eventbus.PrivateRoomEvent;
import com.raltedex.live.eventbus.ReceiveGiftEvent;
import com.raltedex.live.eventbus.ToggleMusicEvent;
import com.raltedex.live.eventbus.TopNoticeEvent;
import com.raltedex.live.live.view.LiveInFragment;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.tcp.MessageHandler;
import com.raltedex.live.v2.common.tcp.NetworkProtocol;
import com.raltedex.live.v2.live.moudle.chat.ChatUtil;
import com.raltedex.live.v2.live.moudle.danmaku.DanmakuUtil;
import com.raltedex.live.v2.model.ResponseInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveInMessageHandler {
    private static final String TAG = "LiveInMessageHandler";
    LiveInFragment liveInFragment;
    Activity activity = null;
    ChatUtil chatUtil;
    DanmakuUtil danmakuUtil;

    /**
     * The fragment's activity and danmakuView are read here, so the fragment should already be
     * attached. Subscribing to EventBus is the last step, so no event reaches a half-built
     * handler.
     */
    public LiveInMessageHandler(LiveInFragment liveInFragment) {
        this.liveInFragment = liveInFragment;
        activity = liveInFragment.getActivity();
        chatUtil = new ChatUtil(liveInFragment);
        danmakuUtil = new DanmakuUtil(liveInFragment.getActivity(), liveInFragment.danmakuView);
        registerMessage();
        EventBus.getDefault().register(this);
    }

    public ChatUtil getChatUtil() {
        return chatUtil;
    }

    public void registerMessage() {
        // 用户加入成功
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, NetworkProtocol.PROTOCOL_MSG_IN_ROOM, new InRoomEvent());
        // 用户退出成功
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, NetworkProtocol.PROTOCOL_MSG_OUT_ROOM, new OutRoomEvent());

        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, NetworkProtocol.PROTOCOL_MSG_ANCHOR_STATUS, new AnchorStatusEvent());

        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, NetworkProtocol.PROTOCOL_MSG_DANMAKU, new DanmakuEvent());

        // Several codes share DisplayEvent, so chat, share, warn, manager, gag and kick messages
        // all go through the same handler and appear as plain chat items. The chat command uses 0
        // as its message code.
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_CHAT, 0, new DisplayEvent());
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, NetworkProtocol.PROTOCOL_MSG_SHARE, new DisplayEvent());
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, NetworkProtocol.PROTOCOL_MSG_WARN, new DisplayEvent());
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, NetworkProtocol.PROTOCOL_MSG_MANAGER, new DisplayEvent());
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, NetworkProtocol.PROTOCOL_MSG_GAG, new DisplayEvent());
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, NetworkProtocol.PROTOCOL_MSG_KICK, new DisplayEvent());

        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, NetworkProtocol.PROTOCOL_MSG_CANCEL_MANAGER, new CancelManagerEvent());

        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, NetworkProtocol.PROTOCOL_MSG_RECEIVE_GIFT, new ReceiveGiftEvent());

        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, NetworkProtocol.PROTOCOL_MSG_LIKE_HEART, new LikeHeartEvent());

        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, NetworkProtocol.PROTOCOL_MSG_PRIVATE_ROOM, new PrivateRoomEvent());
        // 需要充值
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, 40, new NeedRechargeEvent());

        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_WORLD, NetworkProtocol.PROTOCOL_MSG_TOP_NOTICE, new TopNoticeEvent());

        //切换音乐播放
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ROOM, 55, new ToggleMusicEvent());

    }


    /**
     * Recharge notices can name any uid; only one whose uid equals app.me.uid is forwarded as
     * NeedRecharge. fastjson's getIntValue gives 0 for a missing uid, so such a message matches
     * only when app.me.uid is 0. app.me must be non-null here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NeedRechargeEvent event) {
        JSONObject json = JSON.parseObject(event.getData());
        int uid = json.getIntValue("uid");
        if (uid == app.me.uid) {
            EventBus.getDefault().post(new NeedRecharge());
        }
    }

    /**
     * After this no further events reach the handler. danmakuUtil is cleared but its reference is
     * kept, while the other fields are nulled to let go of the fragment and activity.
     */
    public void clear() {
        liveInFragment = null;
        activity = null;
        chatUtil = null;
        danmakuUtil.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Exceptions from inserting the item are printed and swallowed, so one bad message does not
     * escape the EventBus subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisplayEvent event) {
        ResponseInfo info = new ResponseInfo(event.getData());
        try {
            chatUtil.insertChatItem(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A danmaku is shown twice: first as a chat line, then as a floating item. The chat insert has
     * its own try, so a failure there still lets the danmaku show. The msg field goes through
     * EncryptTokenUtils.decode before display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DanmakuEvent event) {
        app.log("onDanmaku:" + event.getData());
        ResponseInfo info = new ResponseInfo(event.getData());
        try {
            chatUtil.insertChatItem(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String avatar = info.getString("avatar");
        String name = info.getString("nickname");
        String msg = info.getString("msg");
        msg = EncryptTokenUtils.decode(msg);

        if (danmakuUtil != null) {
            danmakuUtil.addDanmaku(avatar, name, msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorStatusEvent event) {
        ResponseInfo info = new ResponseInfo(event.getData());
        try {
            // Unlike the DisplayEvent handler, this one checks chatUtil, which clear() sets to
            // null.
            if (chatUtil != null) {
                chatUtil.insertChatItem(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelled-manager notices go to notifyUserSelf instead of being added as a chat line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancelManagerEvent event) {
        ResponseInfo info = new ResponseInfo(event.getData());
        try {
            chatUtil.notifyUserSelf(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

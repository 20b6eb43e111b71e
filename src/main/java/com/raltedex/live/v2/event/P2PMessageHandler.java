/*
 * Handles server pushes addressed to this user alone, such as call, order, login, role and account
 * notices and private chat messages. The constructor registers an event object with MessageHandler
 * for each P2P code, plus the repeat-login command, and subscribes to the default EventBus.
 * clear() unsubscribes. Of these event types only ChatMessageEvent has a handler in this class.
 * Each private message is decoded, stored in the given MessageDB, and then posted to the UI along
 * with a new-message notice.
 */
package com.raltedex.live.v2.event;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.chat.EncryptTokenUtils;
import com.raltedex.live.eventbus.AccountChangedEvent;
import com.raltedex.live.eventbus.CallAnchorFailedEvent;
import com.raltedex.live.eventbus.CallAnchorSuccessEvent;
import com.raltedex.live.eventbus.ChatMessageEvent;
import com.raltedex.live.eventbus.ComingSlowEvent;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.eventbus.OrderIsInvalidEvent;
import com.raltedex.live.eventbus.OrderIsOtherEvent;
import com.raltedex.live.eventbus.RepeatLoginEvent;
import com.raltedex.live.eventbus.RoleChangedEvent;
import com.raltedex.live.eventbus.SomeoneCallAnchorEvent;
import com.raltedex.live.v2.common.tcp.MessageHandler;
import com.raltedex.live.v2.common.tcp.NetworkProtocol;
import com.raltedex.live.v2.db.MessageDB;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class P2PMessageHandler {
    private MessageDB messageDB;

    /**
     * The MessageDB is kept for the handler's lifetime and used for every incoming private
     * message.
     */
    public P2PMessageHandler(MessageDB messageDB) {
        this.messageDB = messageDB;
        registerMessage();
        EventBus.getDefault().register(this);
    }

    public void registerMessage() {
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_P2P, NetworkProtocol.PROTOCOL_MSG_ANCHOR_COMING_SLOW, new ComingSlowEvent());    // 通知主播来的慢了
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_P2P, NetworkProtocol.PROTOCOL_MSG_SOMEONE_CALL_ANCHOR, new SomeoneCallAnchorEvent());    // 有人呼叫主播
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_P2P, NetworkProtocol.PROTOCOL_MSG_CALL_ANCHOR_FAILED, new CallAnchorFailedEvent());    // 呼叫主播失败
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_P2P, NetworkProtocol.PROTOCOL_MSG_CALL_ANCHOR_SUCCESS, new CallAnchorSuccessEvent());    // 主播接入视频通话
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_P2P, NetworkProtocol.PROTOCOL_MSG_ORDER_IS_OTHER, new OrderIsOtherEvent());
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_P2P, NetworkProtocol.PROTOCOL_MSG_ORDER_IS_INVALID, new OrderIsInvalidEvent());
        // Repeat login is a command of its own with message code 0, not a P2P sub-code.
        MessageHandler.registerMessage(NetworkProtocol.CMD_REPEAT_LOGIN, 0, new RepeatLoginEvent());    // 重复登录
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_P2P, NetworkProtocol.PROTOCOL_MSG_CHAT_MESSAGE, new ChatMessageEvent());    // 私信消息
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_P2P, NetworkProtocol.PROTOCOL_MSG_ROLE_CHANGED, new RoleChangedEvent());    // 用户角色变更
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_P2P, NetworkProtocol.PROTOCOL_MSG_ACCOUNT_CHANGED, new AccountChangedEvent());    // 用户账户变更
    }

    /**
     * Only unsubscribes from EventBus; the MessageHandler registrations are left in place.
     */
    public void clear() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMessageEvent event) {
        JSONObject jo = JSON.parseObject(event.getData());
        int uid = jo.getIntValue("uid");
        String msg = jo.getString("msg");
        int time = jo.getIntValue("time");
        msg = EncryptTokenUtils.decode(msg);

        //保存到数据库
        MessageDB.ChatMsgEntity entity = messageDB.new ChatMsgEntity();
        // The sender's uid serves as both conversation id and author, so each sender gets one
        // conversation; the message starts unread.
        entity.groupid = uid;
        entity.uid = uid;
        entity.message = msg;
        // The integer time is stored as text, so a time of 42 is saved as "42".
        entity.date = "" + time;
        entity.isread = 0;
        // Saved before posting, so subscribers are notified of a message that is already in the
        // database.
        messageDB.saveMsg(entity);

        //发送到界面
        EventBus.getDefault().post(entity);

        //通知有新消息
        EventBus.getDefault().post(new EventMessenger(19));
    }
}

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
import com.raltedex.live.v2.db.MessageDB;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Maps private-message socket codes to events and stores incoming chat messages in MessageDB.
 */
public class P2PMessageHandler {
    private MessageDB messageDB;

    public P2PMessageHandler(MessageDB messageDB) {
        this.messageDB = messageDB;
        registerMessage();
        EventBus.getDefault().register(this);
    }

    public void registerMessage() {
        MessageHandler.registerMessage(570, 23, new ComingSlowEvent());    // 通知主播来的慢了
        MessageHandler.registerMessage(570, 24, new SomeoneCallAnchorEvent());    // 有人呼叫主播
        MessageHandler.registerMessage(570, 25, new CallAnchorFailedEvent());    // 呼叫主播失败
        MessageHandler.registerMessage(570, 26, new CallAnchorSuccessEvent());    // 主播接入视频通话
        MessageHandler.registerMessage(570, 30, new OrderIsOtherEvent());
        MessageHandler.registerMessage(570, 31, new OrderIsInvalidEvent());
        MessageHandler.registerMessage(40, 0, new RepeatLoginEvent());    // 重复登录
        MessageHandler.registerMessage(570, 22, new ChatMessageEvent());    // 私信消息
        MessageHandler.registerMessage(570, 14, new RoleChangedEvent());    // 用户角色变更
        MessageHandler.registerMessage(570, 15, new AccountChangedEvent());    // 用户账户变更
    }

    public void clear() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMessageEvent event) {
        // Each message has the sender's uid, an encoded msg and a numeric time.
        JSONObject jo = JSON.parseObject(event.getData());
        int uid = jo.getIntValue("uid");
        String msg = jo.getString("msg");
        int time = jo.getIntValue("time");
        msg = EncryptTokenUtils.decode(msg);

        //保存到数据库
        MessageDB.ChatMsgEntity entity = messageDB.new ChatMsgEntity();
        // groupid is the sender's uid, so each private conversation is stored under the other
        // user's id.
        entity.groupid = uid;
        entity.uid = uid;
        entity.message = msg;
        // The time is stored as decimal text, e.g. 1500 becomes "1500".
        entity.date = "" + time;
        entity.isread = 0;
        // New messages are saved as unread so the unread counts include them. The entity is then
        // posted to open screens, followed by the code-19 notice.
        messageDB.saveMsg(entity);

        //发送到界面
        EventBus.getDefault().post(entity);

        //通知有新消息
        EventBus.getDefault().post(new EventMessenger(19));
    }
}

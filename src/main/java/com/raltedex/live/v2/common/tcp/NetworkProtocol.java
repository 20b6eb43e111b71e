package com.raltedex.live.v2.common.tcp;

/**
 * CMD_ values are matched against the int cmd in each frame header. PROTOCOL_MSG_ values are
 * matched against the "cometProtocol" JSON field inside a body, and serve as MessageHandler subCmd
 * keys.
 */
public class NetworkProtocol {
    //【Server 协议号】
    // cmd：协议号 0
    public static final int CMD_MSG_AUTH = 0;
    // cmd：协议号 40
    public static final int CMD_REPEAT_LOGIN = 40;
    // cmd：协议号 52（直播间,公有聊天消息推送）
    public static final int CMD_PUSH_CHAT = 52;
    // cmd：协议号 53（群私聊推送）
    public static final int CMD_PUSH_GROUP_CHAT_RECORD = 53;
    // cmd：协议号 10000（群私聊消息(关注,私信,送礼等推送)推送错误消息)
    public static final int CMD_PUSH_GROUP_CHAT_RECORD_ERROR_MSG = 10000;
    // cmd：协议号 570（推送 P2P 推送：关注,私信,送礼等）
    public static final int CMD_PUSH_P2P = 570;
    // cmd：协议号 590（推送 直播间推送：直播间礼物）
    public static final int CMD_PUSH_ROOM = 590;
    // cmd：协议号 600（推送 广场推送：同城,全服）
    public static final int CMD_PUSH_WORLD = 600;
    // cmd：协议号 601（广场推送：新消息）
    public static final int CMD_PUSH_ENTER_SQUAR = 601;

    //type ===

    /**
     * 在房间里（心跳）
     */
    public static final int PROTOCOL_MSG_IN_ROOM = 1; //type

    /**
     * 收到礼物
     */
    public static final int PROTOCOL_MSG_RECEIVE_GIFT = 2; //type

    // cometProtocol ===============消息类型（心跳，礼物）=================== //
    public static final int PROTOCOL_MSG_FOLLOW = 4;
    public static final int PROTOCOL_MSG_DANMAKU = 6; //发言
    public static final int PROTOCOL_MSG_OUT_ROOM = 7; //退出房间
    /**
     * When no handler is registered, a room push with cometProtocol 17 and status 1 is rewritten
     * to this value.
     */
    public static final int PROTOCOL_MSG_GAG = 8; //禁言
    public static final int PROTOCOL_MSG_ANCHOR_STATUS = 11; //cometProtocol 直播间状态更新，如切换直播间收费直播状态
    public static final int PROTOCOL_MSG_SHARE = 12; //分享
    public static final int PROTOCOL_MSG_LIKE_HEART = 13; //点赞
    public static final int PROTOCOL_MSG_ROLE_CHANGED = 14; //cometProtocol=14 用户角色变换
    public static final int PROTOCOL_MSG_ACCOUNT_CHANGED = 15; //锁定／解锁
    public static final int PROTOCOL_MSG_WARN = 16;//被警告
    /**
     * When no handler is registered, room pushes with cometProtocol 19 are rewritten to this
     * value.
     */
    public static final int PROTOCOL_MSG_KICK = 18; //被踢
    /**
     * When no handler is registered, cometProtocol 20 is rewritten to this value if status is 1,
     * and to CANCEL_MANAGER if status is 0.
     */
    public static final int PROTOCOL_MSG_MANAGER = 20; //被设为管理员
    public static final int PROTOCOL_MSG_CANCEL_MANAGER = 21; //被解除管理员
    public static final int PROTOCOL_MSG_CHAT_MESSAGE = 22; //新的聊天消息
    public static final int PROTOCOL_MSG_ANCHOR_COMING_SLOW = 23; //主播姗姗来迟


    // type ===================== 信息类型 ======================= //
    public static final int PROTOCOL_MSG_BETS = 55; // type 竞猜,推送(主播发表的,观众查看的) tag
    public static final int PROTOCOL_MSG_HIGH_LEVEL_ENTER = 32; // type 高等级用户进场
    public static final int PROTOCOL_MSG_SOMEONE_CALL_ANCHOR = 24; // 有人请求连麦
    public static final int PROTOCOL_MSG_CALL_ANCHOR_SUCCESS = 26;// 接受连屏请求
    public static final int PROTOCOL_MSG_CALL_ANCHOR_FAILED = 25;// 拒绝连屏请求
    /**
     * This is the only world push type that ReceiveThread dispatches.
     */
    public static final int PROTOCOL_MSG_TOP_NOTICE = 27; // 顶部通知
    public static final int PROTOCOL_MSG_PRIVATE_ROOM = 37; // 私密房间
    public static final int PROTOCOL_MSG_KICK_MEMBER = 35; // 踢出成员
    /**
     * This shares the value 40 with CMD_REPEAT_LOGIN. The two belong to different fields (body
     * type versus frame cmd) and must not be checked against the same one.
     */
    public static final int PROTOCOL_MSG_RECHARGE = 40; // 充值结果推送
    public static final int PROTOCOL_MSG_ORDER_IS_OTHER = 30;
    public static final int PROTOCOL_MSG_ORDER_IS_INVALID = 31;
}

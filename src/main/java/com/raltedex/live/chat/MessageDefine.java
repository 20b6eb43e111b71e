/*
 * Collects integer codes for chat socket requests, kick and gag notices, push channels, world push
 * kinds, in-room push types and errors, and maps some of them to description strings. The static
 * block fills a HashMap once at class load, and getMsg reads from it with a fixed fallback for
 * unknown codes. Several values repeat across groups, so a code only has meaning within the group
 * it came from.
 */
package com.raltedex.live.chat;

import java.util.HashMap;
import java.util.Map;

public class MessageDefine {

    /**
     * 认证
     */
    public static final int MSG_AUTH = 0;
    public static final int MSG_IN_ROOM = 50;
    public static final int MSG_OUT_ROOM = 57;
    public static final int MSG_PING = 51;
    public static final int MSG_GAG = 55;
    public static final int MSG_R_GAG = 56;
    public static final int MSG_PUB_CHAT = 52;
    public static final int MSG_PRI_CHAT = 58;
    public static final int MSG_EVENT = 59;

    /**
     * These notice codes are separate from the request codes above: GAG is 1100, while MSG_GAG is
     * 55.
     */
    public static final int KICKED = 1000; // 被踢
    public static final int GAG = 1100; // 被设为禁言
    public static final int RGAG = 1200; // 取消禁言

    public static final int PUSH_P2P = 570;
    public static final int PUSH_USER_OFFLINE = 580;
    public static final int PUSH_ROOM = 590;
    public static final int PUSH_WORLD = 600;

    /**
     * PUSH_WORLD 数据消息
     */
    public static final int PUSH_WORLD_SYS_NOTICE = 4000; //系统公告
    public static final int PUSH_WORLD_BANNER_NOTICE = 4100; //滚动链接消息
    public static final int PUSH_WORLD_PULL_RECOMMEND = 4200; //推荐页拉数据
    public static final int PUSH_WORLD_PULL_FOLLOW = 4300; //关注拉数据

    public static final int PUSH_TYPE_IN_ROOM = 1; // 进入房间
    public static final int PUSH_TYPE_SEND_GIFT = 2; // 礼物消息
    public static final int PUSH_TYPE_LEVEL_UP = 3; // 等级升级消息
    public static final int PUSH_TYPE_FOLLOW = 4; // 关注
    public static final int PUSH_TYPE_START_LIVE = 5;
    public static final int PUSH_TYPE_BARRAGE = 6;
    public static final int PUSH_TYPE_OUT_ROOM = 7;
    public static final int PUSH_TYPE_GAG = 8;
    /**
     * 直播中广播消息
     */
    public static final int PUSH_FB_SWITCH = 11; // 免费观看开关
    public static final int PUSH_GAG_OPT = 17;
    public static final int PUSH_KICK_OPT = 19;
    public static final int PUSH_MANAGER_OPT = 20; //设置管理员

    /**
     * 错误消息
     */

    public static final int ERR = 1; // 通用错误消息
    /**
     * ERR, code 1, has the same value as PUSH_TYPE_IN_ROOM and PUSH_P2P-unrelated flags, so read
     * error codes only in an error context.
     */
    public static final int ERR_CHAT_DIS = 5002;
    public static final int ERR_CHAT_GAG = 5202;
    public static final int ERR_CHAT_ILLEGAL_WORDS = 5201;
    public static final int ERR_IN_ROOM = 5001;
    public static final int ERR_ROOM_INVALID = 5000; // 房间失效
    public static final int MSG_SYNC_ROOM_STATUS = 60;// 房间状态同步消息
    /**
     * Keys are raw integer literals rather than the constants, so renumbering a constant does not
     * update its entry; entries with %s hold one placeholder.
     */
    private static Map<Integer, String> msgMap = new HashMap<Integer, String>();

    static {
        msgMap.put(0, "auth %s");
        msgMap.put(50, "in room %s");

        msgMap.put(57, "out room ok");
        msgMap.put(51, "ping %s");
        msgMap.put(59, "client event %s");

        msgMap.put(55, "gag %s");
        msgMap.put(52, "pub chat %s");

        msgMap.put(58, "pri chat %s");
        msgMap.put(590, "room push!%s");
        msgMap.put(580, "have user offline!%s");
        msgMap.put(600, "world push!%s");
        // 910 has no named constant in this class.
        msgMap.put(910, "other login");
        msgMap.put(570, "p2p push");
        msgMap.put(60, "sync room status");
        msgMap.put(1000, "kiked");
        msgMap.put(1100, "gag");
        msgMap.put(1200, "rgag");
    }

    /**
     * Example: getMsg(52) returns "pub chat %s", while getMsg(56) finds no entry, since MSG_R_GAG
     * is never put, and returns "no code des!".
     */
    public static String getMsg(int code) {
        if (msgMap.containsKey(code)) {
            return msgMap.get(code);
        }
        return "no code des!";
    }
}

package com.raltedex.live.chat;

/**
 * 一条聊天服务器消息，由 chat 包中的各事件携带。
 */
public class SocketMsgUtils {
}

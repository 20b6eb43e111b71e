package com.raltedex.live.chat;

/**
 * 聊天条目，随 MessageEvent、PrivilegeActionEvent、ShowSendGiftEvent 一起投递。
 */
public class ChatBean {
}

package com.raltedex.live.chat;

/**
 * 送礼消息内容，由 ShowSendGiftEvent 携带。
 */
public class SendGiftBean {
}

/*
 * Pairs a SendGiftBean, stored as contentJson, with a ChatBean in public fields.
 */
package com.raltedex.live.chat;

public class ShowSendGiftEvent {
	public SendGiftBean contentJson;
	public ChatBean chatBean;

	public ShowSendGiftEvent(SendGiftBean s, ChatBean chatBean) {
		this.contentJson = s;
		this.chatBean = chatBean;
	}
}

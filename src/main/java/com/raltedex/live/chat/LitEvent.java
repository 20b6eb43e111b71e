/*
 * Wraps a single SocketMsgUtils value in a public field set at construction.
 */
package com.raltedex.live.chat;

public class LitEvent {
	public SocketMsgUtils socketMsg;

	public LitEvent(SocketMsgUtils socketMsg) {
		this.socketMsg = socketMsg;
	}
}

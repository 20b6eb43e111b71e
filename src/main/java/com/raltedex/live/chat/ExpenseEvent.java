/*
 * Holds one public SocketMsgUtils reference, set once by the constructor.
 */
package com.raltedex.live.chat;

public class ExpenseEvent {
	public SocketMsgUtils socketMsg;

	public ExpenseEvent(SocketMsgUtils socketMsg) {
		this.socketMsg = socketMsg;
	}
}

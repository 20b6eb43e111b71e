/*
 * Pairs a SocketMsgUtils with a ChatBean, both public fields set once by the constructor.
 */
package com.raltedex.live.chat;

public class PrivilegeActionEvent {
	public SocketMsgUtils socketMsg;
	public ChatBean chatBean;

	public PrivilegeActionEvent(SocketMsgUtils socketMsg, ChatBean chatBean) {
		this.socketMsg = socketMsg;
		this.chatBean = chatBean;
	}
}

/*
 * Pairs a SocketMsgUtils with a TUser and a boolean flag upordown, all public fields assigned
 * unchanged by the constructor.
 */
package com.raltedex.live.chat;

import com.raltedex.live.http.data.TUser;

public class UserStateChangeEvent {
	public SocketMsgUtils socketMsg;
	public TUser user;
	public boolean upordown;

	public UserStateChangeEvent(SocketMsgUtils socketMsg, TUser user,
			boolean upordown) {
		this.socketMsg = socketMsg;
		this.user = user;
		this.upordown = upordown;
	}
}

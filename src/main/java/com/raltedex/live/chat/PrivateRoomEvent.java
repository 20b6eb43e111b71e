/*
 * Carries one SocketMsgUtils instance in a public field assigned by its constructor.
 */
package com.raltedex.live.chat;

public class PrivateRoomEvent {
    public SocketMsgUtils socketMsg;

    public PrivateRoomEvent(SocketMsgUtils socketMsg) {
        this.socketMsg = socketMsg;
    }
}

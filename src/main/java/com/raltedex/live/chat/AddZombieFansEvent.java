/*
 * Carries the SocketMsgUtils passed to its constructor in a public field.
 */
package com.raltedex.live.chat;

public class AddZombieFansEvent {

    public AddZombieFansEvent(SocketMsgUtils socketMsg) {
        this.socketMsg = socketMsg;
    }
    public SocketMsgUtils socketMsg;
}

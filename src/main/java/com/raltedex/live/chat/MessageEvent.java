/*
 * Bundles a SocketMsgUtils, an int type and a ChatBean into one object with public mutable fields.
 */
package com.raltedex.live.chat;

public class MessageEvent {
    public SocketMsgUtils socketMsg;
    public int type;
    public ChatBean chatBean;

    public MessageEvent(SocketMsgUtils socketMsg, int type, ChatBean chatBean) {
        this.socketMsg = socketMsg;
        this.type = type;
        this.chatBean = chatBean;
    }
}

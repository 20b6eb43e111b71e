/*
 * Carries one int code in a public field set by the constructor.
 */
package com.raltedex.live.chat;

public class SystemNotEvent {
    public int code;

    public SystemNotEvent(int code) {
        this.code = code;
    }
}

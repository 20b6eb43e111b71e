/*
 * The count is set once in the constructor and only read afterwards.
 */
package com.raltedex.live.v2.event;

/**
 * Carries the current unread message count; MeFragment marks its message icon while it is above
 * zero.
 */
public class MessageCountEvent {

    private int count;

    public MessageCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

/*
 * Holds the single id taken from the push body; if the setter is never called, the id stays at the
 * int default of 0.
 */
package com.raltedex.live.bean.dianbo;

/**
 * Body of the "call anchor failed" push (type 25): the one call id to take off the marquee.
 */
public class CalledAnchorInMarqueeBean {

    private int vodCallId;

    public int getVodCallId() {
        return vodCallId;
    }

    public void setVodCallId(int vodCallId) {
        this.vodCallId = vodCallId;
    }
}

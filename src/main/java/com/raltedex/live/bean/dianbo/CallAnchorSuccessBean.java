/*
 * Holds the id list taken from the push body. The setter keeps the list it is given rather than a
 * copy, and getVodCallIdList returns null if the key was absent.
 */
package com.raltedex.live.bean.dianbo;

import java.util.List;

/**
 * Body of the "call anchor success" push (type 26): every call id in the list is taken off the
 * waiting marquee.
 */
public class CallAnchorSuccessBean {

    private List<Integer> vodCallIdList;

    public List<Integer> getVodCallIdList() {
        return vodCallIdList;
    }

    public void setVodCallIdList(List<Integer> vodCallIdList) {
        this.vodCallIdList = vodCallIdList;
    }
}

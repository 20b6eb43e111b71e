/*
 * Holds one gift event as plain fields filled by GiftDisplayView.convert; the display code matches
 * events on uid, giftid and stamp and shows their number or combo.
 */
package com.raltedex.live.v2.live.gift.module;

import com.raltedex.live.common.animator.ZoomInAnimator;

/**
 * 本地的礼物实体，logic 内部处理用
 */
public class LiveGiftMsg {
    public int uid;
    public int giftid;
    public String nickname;
    public String avatar;
    /**
     * Overwritten with combo when the message is merged into an existing run.
     */
    public int number;
    public String giftName;

    public int combo;       //连击数
    public long stamp;


    //礼物等级
    public int giftLevel;

    public ZoomInAnimator zoomInAnimator;


    public int getId() {
        return giftid;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getCombo() {
        return combo;
    }

    public int getGiftNum() {
        return number;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGiftLevel() {
        return giftLevel;
    }
}

/*
 * Gift record mapped to JSON by fastjson, with each field tied to a key through JSONField. Some
 * fields are public and read directly, the private ones are reached through getter and setter
 * pairs, and several public fields also have accessors. Fields start with defaults when nothing
 * assigns them: gift_num at 1, flags at false, numbers at 0 and giftname at the empty string.
 */
package com.raltedex.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 礼物信息
 */
public class GiftBean
{
    @JSONField(name = "activeIcon")
    public String activeIcon;
    /**
     * Private, so it can only be reached through getAnimationTime and setAnimationTime. It is left
     * out of toString.
     */
    @JSONField(name = "animationTime")
    private int    animationTime;
    @JSONField(name = "canShot")
    public boolean canShot        = false;

    @JSONField(name = "combo")
    public int     combo          = 0;

    @JSONField(name = "isEventGift")
    public boolean isEventGift = false;

    @JSONField(name = "gid")
    public int     gid          = 0;

    @JSONField(name = "giftLevel")
    public int     giftLevel    = 0;
    @JSONField(name = "giftname")
    public String  giftname     = "";

    @JSONField(name = "imageUrl")
    public String  imageUrl;

    @JSONField(name = "price")
    public int     price        = 0;

    @JSONField(name = "stamp")
    public long    stamp        = 0;

    /**
     * Defaults to 1, so a gift whose count is never set counts as a single item.
     */
    @JSONField(name = "gift_num")
    public int     gift_num = 1;

    /**
     * musicTime and musicUrl are private, have only their accessors, and are not part of toString.
     */
    @JSONField(name = "musicTime")
    private int    musicTime;

    @JSONField(name = "musicUrl")
    private String musicUrl;

    /**
     * Its accessors are isSelected and setSelected, not getIsSelected.
     */
    @JSONField(name = "isSelected")
    private boolean isSelected = false;

    /**
     * Private and left out of toString, like the music and animation time fields.
     */
    @JSONField(name = "type")
    private int    type;

    @JSONField(name = "animImage")
    public String  animImage;

    public int getAnimationTime()
    {
        return animationTime;
    }

    public void setAnimationTime(int animationTime)
    {
        this.animationTime = animationTime;
    }

    public int getMusicTime()
    {
        return musicTime;
    }

    public void setMusicTime(int musicTime)
    {
        this.musicTime = musicTime;
    }

    public String getMusicUrl()
    {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl)
    {
        this.musicUrl = musicUrl;
    }

    public int getGift_num()
    {
        return gift_num;
    }

    public void setGift_num(int gift_num)
    {
        this.gift_num = gift_num;
    }

    /**
     * The accessor has the same name as the field, and setEventGift writes it.
     */
    public boolean isEventGift()
    {
        return isEventGift;
    }

    public void setEventGift(boolean eventGift)
    {
        isEventGift = eventGift;
    }

    public int getCombo()
    {
        return combo;
    }

    public void setCombo(int combo)
    {
        this.combo = combo;
    }

    public int getGiftLevel()
    {
        return giftLevel;
    }

    public void setGiftLevel(int giftLevel)
    {
        this.giftLevel = giftLevel;
    }

    public boolean isCanShot()
    {
        return canShot;
    }

    public void setCanShot(boolean canShot)
    {
        this.canShot = canShot;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    /**
     * Reads giftname; the accessor name differs from the field name.
     */
    public String getName()
    {
        return giftname;
    }

    public void setName(String giftname)
    {
        this.giftname = giftname;
    }

    public int getPrice()
    {
        return price;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    /**
     * Returns gid, and setId writes the same field.
     */
    public int getId()
    {
        return this.gid;
    }

    public void setId(int gid)
    {
        this.gid = gid;
    }

    public long getStamp()
    {
        return stamp;
    }

    public void setStamp(long stamp)
    {
        this.stamp = stamp;
    }

    public String getActiveIcon()
    {
        return activeIcon;
    }

    public void setActiveIcon(String activeIcon)
    {
        this.activeIcon = activeIcon;
    }

    /**
     * Lists most fields for logging. animationTime, musicTime, musicUrl and type are left out.
     */
    @Override
    public String toString()
    {
        return "GiftBean{" +
                "gid=" + gid +
                ", giftname='" + giftname + '\'' +
                ", price=" + price +
                ", animImage=" + animImage +
                ", canShot=" + canShot +
                ", gift_num=" + gift_num +
                ", giftLevel=" + giftLevel +
                ", combo=" + combo +
                ", stamp=" + stamp +
                ", isEventGift=" + isEventGift +
                ", activeIcon='" + activeIcon + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }
    public String getAnimImage()
    {
        return animImage;
    }

    public void setAnimImage(String animImage)
    {
        this.animImage = animImage;
    }
}

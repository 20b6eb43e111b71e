/*
 * Holds one red bag entry for display. Values arrive through the setters and are read back through
 * the getters, and toString prints every field for logging.
 */
package com.raltedex.live.bean;

/**
 * One entry of a red bag list. money is kept as a string, like the amounts in RedBagListBean.
 */
public class RedBagBean
{
    private String  avatar;
    private String  nickname;
    private String  money;
    /**
     * Boxed, so RedBagAdapter's getUid().equals(app.me.uid) compares it with the current user's
     * int uid.
     */
    private Integer uid;
    /**
     * True for the entry that got the largest share.
     */
    private boolean max;

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getMoney()
    {
        return money;
    }

    public void setMoney(String money)
    {
        this.money = money;
    }

    /**
     * Returns null until setUid is given a value, so code that unboxes or calls a method on the
     * result has to expect that.
     */
    public Integer getUid()
    {
        return uid;
    }

    public void setUid(Integer uid)
    {
        this.uid = uid;
    }

    /**
     * Stays false unless setMax(true) was called, because that is the default for a boolean field.
     */
    public boolean isMax()
    {
        return max;
    }

    public void setMax(boolean max)
    {
        this.max = max;
    }

    @Override
    public String toString()
    {
        // The two strings and money are quoted and uid and max are not; a field that was never set
        // prints as null.
        return "RedBagBean{" +
                "avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", money='" + money + '\'' +
                ", uid=" + uid +
                ", max=" + max +
                '}';
    }
}

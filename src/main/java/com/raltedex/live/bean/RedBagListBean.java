/*
 * Summary of red bag activity: sent and received counts and money amounts, all kept as strings,
 * plus a list of RedBagBean entries. It only stores values. Nothing here works out the totals from
 * the list or checks that they agree.
 */
package com.raltedex.live.bean;

import java.util.List;

public class RedBagListBean
{
    private String               sendCount;
    private String               sendMoney;
    private String               getCount;
    private String               getMoney;
    /**
     * Null until set. getRedBagBeanList returns this list reference itself, so changes through it
     * change this bean.
     */
    private List<RedBagBean> redBagBeanList;

    public String getSendCount()
    {
        return sendCount;
    }

    public void setSendCount(String sendCount)
    {
        this.sendCount = sendCount;
    }

    public String getSendMoney()
    {
        return sendMoney;
    }

    public void setSendMoney(String sendMoney)
    {
        this.sendMoney = sendMoney;
    }

    public String getGetCount()
    {
        return getCount;
    }

    public void setGetCount(String getCount)
    {
        this.getCount = getCount;
    }

    public String getGetMoney()
    {
        return getMoney;
    }

    public void setGetMoney(String getMoney)
    {
        this.getMoney = getMoney;
    }

    public List<RedBagBean> getRedBagBeanList()
    {
        return redBagBeanList;
    }

    public void setRedBagBeanList(List<RedBagBean> redBagBeanList)
    {
        this.redBagBeanList = redBagBeanList;
    }

    @Override
    public String toString()
    {
        // Prints the list through the list's own toString, so the output grows with each entry.
        return "RedBagListBean{" +
                "sendCount='" + sendCount + '\'' +
                ", sendMoney='" + sendMoney + '\'' +
                ", getCount='" + getCount + '\'' +
                ", getMoney='" + getMoney + '\'' +
                ", redBagBeanList=" + redBagBeanList +
                '}';
    }
}

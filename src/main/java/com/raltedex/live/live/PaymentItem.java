/*
 * Plain data holder for one party's account figures. Credit, total credit and wealth are strings,
 * money is a double, the user id is a string, and the last charge time is a long. It has only
 * getters and setters, so each value is returned exactly as it was set, and Payment uses this
 * class for both the artist and the user.
 */
package com.raltedex.live.live;

public class PaymentItem {
    private String credit;
    private String creditTotal;
    /**
     * Stored as a plain long. This class does not convert it or check it.
     */
    private long lastChargeTime;
    /**
     * Held as a double, so amounts are stored in binary floating point rather than as exact
     * decimals.
     */
    private double money;
    private String uid;
    private String wealth;

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getCreditTotal() {
        return creditTotal;
    }

    public void setCreditTotal(String creditTotal) {
        this.creditTotal = creditTotal;
    }

    public long getLastChargeTime() {
        return lastChargeTime;
    }

    public void setLastChargeTime(long lastChargeTime) {
        this.lastChargeTime = lastChargeTime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }
}

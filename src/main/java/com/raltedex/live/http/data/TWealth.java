/*
 * Holds two point totals, one for the day and one for the month, decoded by fastjson as separate
 * ints; neither is computed from the other here.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TWealth
{


    @JSONField(name = "wealthDay")
    private int wealthDay;//今日点数

    @JSONField(name = "wealthMonth")
    private int wealthMonth;//本月点数

    public int getWealthDay()
    {
        return wealthDay;
    }

    public void setWealthDay(int wealthDay)
    {
        this.wealthDay = wealthDay;
    }

    public int getWealthMonth()
    {
        return wealthMonth;
    }

    public void setWealthMonth(int wealthMonth)
    {
        this.wealthMonth = wealthMonth;
    }
}

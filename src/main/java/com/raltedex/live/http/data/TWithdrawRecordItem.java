/*
 * Describes one withdrawal entry decoded by fastjson: when it was made, how many points it
 * covered, and its processing state.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TWithdrawRecordItem
{


    @JSONField(name = "createAt")
    private int createAt;//提现时间

    @JSONField(name = "credit")
    private int credit;//提现点数

    /**
     * A missing key gives 0, which by the listed states reads as still pending rather than failed.
     */
    @JSONField(name = "isSecc")
    private int isSecc;//提现处理状态 0等待处理，1提现成功，2提现失败

    public int getCreateAt()
    {
        return createAt;
    }

    public void setCreateAt(int createAt)
    {
        this.createAt = createAt;
    }

    public int getCredit()
    {
        return credit;
    }

    public void setCredit(int credit)
    {
        this.credit = credit;
    }

    public int getIsSecc()
    {
        return isSecc;
    }

    public void setIsSecc(int isSecc)
    {
        this.isSecc = isSecc;
    }
}

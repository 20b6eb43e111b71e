/*
 * Holds the share-page settings that fastjson decodes from a server JSON payload, filling each
 * private field through its setter under the key named in its @JSONField annotation. It has no
 * logic, and a key missing from the payload leaves a String field null and an int field 0.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TShare
{

    @JSONField(name = "content")
    private String content;//分享的内容

    @JSONField(name = "url")
    private String url;//分享的链接

    @JSONField(name = "rule")
    private String rule;//页面说明

    /**
     * Decoded into an int, so the server must send a whole number here. An absent key reads back
     * as 0.
     */
    @JSONField(name = "withdrawAmount")
    private int withdrawAmount;//可提现的金额

    @JSONField(name = "withdrawBank")
    private String withdrawBank;//商家收款银行

    @JSONField(name = "shareQR")
    private String shareQR;

    @JSONField(name = "shareWithdrawHelp")
    private String shareWithdrawHelp;

    public int getWithdrawSwitch()
    {
        return withdrawSwitch;
    }

    public void setWithdrawSwitch(int withdrawSwitch)
    {
        this.withdrawSwitch = withdrawSwitch;
    }

    /**
     * If the key is absent, the int defaults to 0, the value the trailing comment gives for not
     * using the withdraw switch. Its accessors sit above the field, but fastjson matches them to
     * this annotation by property name, so their position in the class does not matter.
     */
    @JSONField(name = "withdrawSwitch")
    private int withdrawSwitch;//提现选择模式开关 0:不使用提现的开关 1:需要选择

    public String getShareWithdrawHelp()
    {
        return shareWithdrawHelp;
    }

    public void setShareWithdrawHelp(String shareWithdrawHelp)
    {
        this.shareWithdrawHelp = shareWithdrawHelp;
    }

    public String getShareQR()
    {
        return shareQR;
    }

    public void setShareQR(String shareQR)
    {
        this.shareQR = shareQR;
    }

    public String getWithdrawBank()
    {
        return withdrawBank;
    }

    public void setWithdrawBank(String withdrawBank)
    {
        this.withdrawBank = withdrawBank;
    }

    public int getWithdrawAmount()
    {
        return withdrawAmount;
    }

    public void setWithdrawAmount(int withdrawAmount)
    {
        this.withdrawAmount = withdrawAmount;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getRule()
    {
        return rule;
    }

    public void setRule(String rule)
    {
        this.rule = rule;
    }
}

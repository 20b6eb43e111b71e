/*
 * Carries the app version check and global switch values that fastjson decodes from a server
 * response into private fields through their setters. There is no logic here: callers read the
 * force flag, update URL, coin names and recommendation or push flags directly, and any absent key
 * leaves 0 or null.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TVersion
{

    @JSONField(name = "desc")
    private String desc;//版本详情

    /**
     * Stored as an int flag. A missing key decodes as 0, the non-forced value, so an incomplete
     * response never reads as a forced update.
     */
    @JSONField(name = "force")
    private int force;//是否强制更新0,否，1是

    @JSONField(name = "updateUrl")
    private String updateUrl;//地址

    @JSONField(name = "movieSwitch")
    private int movieSwitch;//视频开关

    /**
     * The version is a String, so comparing two versions needs parsing, because plain string order
     * puts "1.10" before "1.9".
     */
    @JSONField(name = "ver")
    private String ver;//版本号

    /**
     * An int counter sent by the server; a missing key leaves 0.
     */
    @JSONField(name = "sourceVersion")
    private int sourceVersion;//CDN刷新版本

    @JSONField(name = "userCoin")
    private String userCoin;//用户余额币名称

    @JSONField(name = "anchorCoin")
    private String anchorCoin;//点数币名称

    /**
     * recr, allr, recp and allp are four independent int flags decoded separately, and each reads
     * 0 when its key is absent.
     */
    @JSONField(name = "recr")
    private int recr;//是否R推荐

    @JSONField(name = "allr")
    private int allr;//是否R全局推送

    @JSONField(name = "recp")
    private int recp;//是否PUSH推荐

    @JSONField(name = "allp")
    private int allp;//是否PUSH全局推送

    public int getMovieSwitch()
    {
        return movieSwitch;
    }

    public void setMovieSwitch(int movieSwitch)
    {
        this.movieSwitch = movieSwitch;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public int getForce()
    {
        return force;
    }

    public void setForce(int force)
    {
        this.force = force;
    }

    public String getUpdateUrl()
    {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl)
    {
        this.updateUrl = updateUrl;
    }

    public String getVer()
    {
        return ver;
    }

    public void setVer(String ver)
    {
        this.ver = ver;
    }

    public int getSourceVersion()
    {
        return sourceVersion;
    }

    public void setSourceVersion(int sourceVersion)
    {
        this.sourceVersion = sourceVersion;
    }

    public String getUserCoin()
    {
        return userCoin;
    }

    public void setUserCoin(String userCoin)
    {
        this.userCoin = userCoin;
    }

    public String getAnchorCoin()
    {
        return anchorCoin;
    }

    public void setAnchorCoin(String anchorCoin)
    {
        this.anchorCoin = anchorCoin;
    }

    public int getRecr()
    {
        return recr;
    }

    public void setRecr(int recr)
    {
        this.recr = recr;
    }

    public int getAllr()
    {
        return allr;
    }

    public void setAllr(int allr)
    {
        this.allr = allr;
    }

    public int getRecp()
    {
        return recp;
    }

    public void setRecp(int recp)
    {
        this.recp = recp;
    }

    public int getAllp()
    {
        return allp;
    }

    public void setAllp(int allp)
    {
        this.allp = allp;
    }
}

/*
 * Describes one entry of a recommend list; it extends LItemData, and fastjson fills its fields
 * from the keys named in each JSONField annotation, which all match the field names. Besides plain
 * get/set pairs it has two non-default starting values, userLevel at -1 and goddess as an empty
 * string. getUserInfo projects seven of its fields into a new TUser.
 */
package com.raltedex.live.bean.recommend;

import com.alibaba.fastjson.annotation.JSONField;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.list.LItemData;

public class RecommendCellBean extends LItemData {

    @JSONField(name = "uid")
    private int uid;
    @JSONField(name = "anchorLevel")
    private int anchorLevel;
    @JSONField(name = "avatar")
    private String avatar;
    @JSONField(name = "starttime")
    private long starttime;
    @JSONField(name = "city")
    private String city;
    @JSONField(name = "videoline")
    private int videoline;
    @JSONField(name = "cover")
    private String cover;
    /**
     * A per-cell domain, separate from the list-level domain on RecommendBean.Data; nothing in
     * this class combines the two or falls back from one to the other.
     */
    @JSONField(name = "domain")
    private String domain;
    @JSONField(name = "nickname")
    private String nickname;
    @JSONField(name = "pullPath")
    private String pullPath;
    @JSONField(name = "sex")
    private boolean sex;
    @JSONField(name = "slogan")
    private String slogan;

    /**
     * Per-cell videoFlv, distinct from the videoFlv on RecommendBean.Data; this class never
     * substitutes one for the other.
     */
    @JSONField(name = "videoFlv")
    private String videoFlv;
    @JSONField(name = "enters")
    private int enters;
    @JSONField(name = "verified")
    private boolean verified;
    /**
     * Starts at -1 rather than 0, so a cell whose JSON had no userLevel key reads -1 while one
     * that sent an explicit 0 reads 0, since fastjson only sets keys that are present.
     */
    @JSONField(name = "userLevel")
    private int userLevel = -1;
    @JSONField(name = "verified_reason")
    private String verified_reason;

    @JSONField(name = "privacy")
    private int privacy;
    //是否关注
    @JSONField(name = "isAttention")
    private boolean isAttention;

    /**
     * Empty by default, so getGoddess returns "" rather than null for a cell built without this
     * key, unless a setter or the JSON stores null.
     */
    @JSONField(name = "goddess")
    private String goddess = "";

    @JSONField(name = "registchannel")
    private String registchannel;

    public RecommendCellBean() {

    }

    public RecommendCellBean(int i, Object object) {

    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getEnters() {
        return enters;
    }

    public void setEnters(int enters) {
        this.enters = enters;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getVerified_reason() {
        return verified_reason;
    }

    public void setVerified_reason(String verified_reason) {
        this.verified_reason = verified_reason;
    }

    /**
     * Builds a fresh TUser on each call and copies exactly seven fields into it: uid, avatar,
     * anchorLevel, nickname, sex, verified_reason and verified. Cover, city, userLevel, pullPath
     * and the other fields are not carried over, and later changes to the returned TUser do not
     * touch this cell.
     */
    public TUser getUserInfo() {
        TUser temp = new TUser();
        temp.uid = uid;
        temp.avatar = avatar;
        temp.anchorLevel = anchorLevel;
        temp.nickname = nickname;
        temp.sex = sex;
        temp.verified_reason = verified_reason;
        temp.verified = verified;
        return temp;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public String getVideoFlv() {
        return videoFlv;
    }

    public void setVideoFlv(String videoFlv) {
        this.videoFlv = videoFlv;
    }

    public String getGoddess() {
        return goddess;
    }

    public void setGoddess(String goddess) {
        this.goddess = goddess;
    }


    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }


    public String getRegistchannel() {
        return registchannel;
    }

    public void setRegistchannel(String registchannel) {
        this.registchannel = registchannel;
    }

    public String getPullPath() {
        return pullPath;
    }

    public void setPullPath(String pullPath) {
        this.pullPath = pullPath;
    }

    public int getVideoline() {
        return videoline;
    }

    public void setVideoline(int videoline) {
        this.videoline = videoline;
    }
}

/*
 * Holds the signed-in user's profile as static fields shared across the whole process, and resetMe
 * returns most of them to their starting values. Most setters only assign a field, but setAvatar,
 * setSignature, setSex, setCanPush, setCover, setNickname and setAuthenticationPhone also write
 * the value through LocalData.getInstance().saveMe, so these need LocalData.createInstance to have
 * run. LocalData.restore reads only the "TUSER" JSON and the sound and vibrate flags, so it does
 * not load these separately stored keys back into Me.
 */
package com.raltedex.live.common;

public class Me {

    /**
     * setUid does not write KEY_UID, which LocalData.getUid reads, so setting this field does not
     * change what getUid returns.
     */
    public static String uid;
    public static String avatar;
    /**
     * The same default text is put back by resetMe.
     */
    public static String signature = "忘记留下签名了!!";
    /**
     * Starts as 1, and resetMe sets it back to 1; setSex stores it as an int preference.
     */
    public static int sex = 1;
    public static String anchorLevel;
    public static String anchorNext;
    public static String userLevel;
    public static String userNext;
    public static String nickname;
    public static String money;
    public static String fans;
    public static String likes;
    public static boolean isfan;
    public static String creditTotal;
    public static String wealth;
    public static String creditCurrent;
    public static boolean isuse;
    public static String credit;
    public static boolean status;
    public static String accountname;
    /**
     * province and city start as empty strings, but resetMe sets both to null, so callers must
     * handle both values.
     */
    public static String province = "";
    public static String cover;// 封面
    public static String city = "";
    public static String password;
    public static String authkey;
    public static String identity;
    public static String token;
    public static String imgurl;
    public static String authenticationPhone;
    public static String cometCid;
    public static String cometToken;
    public static String birthday = "";
    public static String vocation = "主播";// 个人职业
    public static String constellation = "";// 个人星座
    public static String vodSignature;
    public static int age = 0;
    public static int officialVerifiy = 0;// 官方验证
    public static int familyId = 0;
    public static boolean verified = false;
    public static String verified_reason;
    public static String wx_unionid;
    public static int inRoomOwnerId;// 进入房间的主播的ID
    /**
     * Both vod times start at -1, and resetMe does not reset them.
     */
    public static int vodStartTime = -1;
    public static int vodEndTime = -1;
    /**
     * An int, 1 at start and after resetMe; isCanPush returns it unchanged as an int.
     */
    public static int canPush = 1;// 是否接受推送
    public static int completion = 0;// 是否完善
    public static int follows = 0;// 关注数

    /**
     * Clears memory only: keys written by the persisting setters stay in the LocalData file until
     * LocalData.clearMe runs. birthday, vodSignature, wx_unionid, inRoomOwnerId, vodStartTime and
     * vodEndTime are left as they were.
     */
    public static void resetMe() {
        uid = null;
        avatar = null;
        signature = "忘记留下签名了!!";
        sex = 1;
        anchorLevel = null;
        anchorNext = null;
        userLevel = null;
        userNext = null;
        nickname = null;
        money = null;
        fans = null;
        likes = null;
        isfan = false;
        creditTotal = null;
        wealth = null;
        creditCurrent = null;
        credit = null;
        status = false;
        accountname = null;
        province = null;
        city = null;
        password = null;
        authkey = null;
        identity = null;
        token = null;
        imgurl = null;
        cometCid = null;
        cometToken = null;
        authenticationPhone = null;
        cover = null;
        isuse = false;
        canPush = 1;
        verified = false;
        verified_reason = null;
        familyId = 0;
        follows = 0;
        vocation = "主播";// 个人职业
        age = 0;
        constellation = "";// 个人星座
        officialVerifiy = 0;// 官方验证
        completion = 0;
    }

    public static void setIsuse(boolean isuse) {
        Me.isuse = isuse;
    }

    public static void setUid(String uid) {
        Me.uid = uid;
    }

    public static void setAvatar(String avatar) {
        // The field is set before persisting, so a null or empty avatar changes the field while
        // saveMe skips the write and the file keeps the old avatar.
        Me.avatar = avatar;
        LocalData.getInstance().saveMe(LocalData.KEY_AVATAR, avatar);
    }

    public static void setSignature(String signature) {
        Me.signature = signature;
        LocalData.getInstance().saveMe(LocalData.KEY_SIGNATURE, signature);
    }

    public static void setSex(int sex) {
        Me.sex = sex;
        // Uses the int overload of saveMe, so this key holds an int and must be read with getInt.
        LocalData.getInstance().saveMe(LocalData.KEY_SEX, sex);
    }

    public static int isCanPush() {
        return canPush;
    }

    public static void setCanPush(int canPush) {
        Me.canPush = canPush;
        // Also uses the int overload, so the stored canPush value is an int preference.
        LocalData.getInstance().saveMe(LocalData.KEY_CANPUSH, canPush);
    }

    public static void setCover(String cover) {
        Me.cover = cover;
        LocalData.getInstance().saveMe(LocalData.KEY_COVER, cover);
    }

    public static void setAnchorLevel(String anchorLevel) {
        Me.anchorLevel = anchorLevel;
    }

    public static void setAnchorNext(String anchorNext) {
        Me.anchorNext = anchorNext;
    }

    public static void setUserLevel(String userLevel) {
        Me.userLevel = userLevel;
    }

    public static void setUserNext(String userNext) {
        Me.userNext = userNext;
    }

    public static void setNickname(String nickname) {
        Me.nickname = nickname;
        LocalData.getInstance().saveMe(LocalData.KEY_NICKNAME, nickname);
    }

    public static void setMoney(String money) {
        Me.money = money;
    }

    public static void setFans(String fans) {
        Me.fans = fans;
    }

    public static void setLikes(String likes) {
        Me.likes = likes;
    }

    public static void setIsfan(boolean isfan) {
        Me.isfan = isfan;
    }

    public static void setCreditTotal(String creditTotal) {
        Me.creditTotal = creditTotal;
    }

    public static void setWealth(String wealth) {
        Me.wealth = wealth;
    }

    public static void setCreditCurrent(String creditCurrent) {
        Me.creditCurrent = creditCurrent;
    }

    public static void setCredit(String credit) {
        Me.credit = credit;
    }

    public static void setStatus(boolean status) {
        Me.status = status;
    }

    public static void setAccountname(String accountname) {
        Me.accountname = accountname;
    }

    public static void setProvince(String province) {
        Me.province = province;
    }

    public static void setCity(String city) {
        Me.city = city;
    }

    public static void setPassword(String password) {
        Me.password = password;
    }

    public static void setAuthkey(String authkey) {
        Me.authkey = authkey;
    }

    public static void setIdentity(String identity) {
        Me.identity = identity;
    }

    public static void setToken(String token) {
        Me.token = token;
    }

    public static void setImgurl(String imgurl) {
        Me.imgurl = imgurl;
    }

    public static void setAuthenticationPhone(String phoneNum) {
        Me.authenticationPhone = phoneNum;
        // Uses the string overload, so a null or empty number updates the field but is not written
        // to the file.
        LocalData.getInstance().saveMe(LocalData.KEY_AUTHENTICATIONPHONE, phoneNum);
    }

    public static boolean isVerified() {
        return verified;
    }

    public static void setVerified(boolean verified) {
        Me.verified = verified;
    }

    public static String getVerified_reason() {
        return verified_reason;
    }

    public static void setVerified_reason(String verified_reason) {
        Me.verified_reason = verified_reason;
    }

    public static int getFamilyId() {
        return familyId;
    }

    public static void setFamilyId(int familyId) {
        Me.familyId = familyId;
    }

    public static int getFollows() {
        return follows;
    }

    public static void setFollows(int follows) {
        Me.follows = follows;
    }

}

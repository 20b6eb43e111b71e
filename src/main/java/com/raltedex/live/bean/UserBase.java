/*
 * Holds one user's account, profile, balance, level and stealth data as a Serializable bean, and
 * each field is a primitive or a String, so an instance can go through Java serialization as is.
 * Most members are plain get/set pairs with no checks or side effects. Two methods add behaviour:
 * getNickname falls back to the username when the nickname is empty, and copyUserBase builds a
 * fresh instance from a subset of another instance's fields, reading the nickname through that
 * fallback. toString joins most fields into one string.
 */
package com.raltedex.live.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class UserBase implements Serializable {
    private long uid;                    //	long	我的用户ID
    /**
     * Starts as an empty string, so getNickname's fallback yields "" rather than null when neither
     * name is set, unless a setter has stored null here.
     */
    private String username = "";    //	string	用户名
    private String accountid;            //	string	帐号ID
    private String nickname = "";    //	string	昵称
    private String imei;                //	String	设备号
    private String mLoginCoinKey;                //	String	易币体系key
    private String sex;                    //	string	性别
    private String token;                //	string	最新token
    private long money          = 0;//	long	用户余额
    private long tokencoin      = 0;//	long	易币
    private int vipId;                    //	int	贵族ID
    private int viplevel;                //	int	贵族等级
    private int stealthCard;            //  int  隐身卡张数
    private int carId;                    //	int	正在使用的座驾ID
    private String carName;
    private String province;            //	String	省份
    private String city;                //	String	市县区
    private int wealthlevel;            //	int	财力等级
    private long wealth;                //	long	财力值
    private int managerLevel;            //	int	管理员等级
    private int weight;
    private String credit;                //	String	信誉值
    private long totalprice;            //  历史消费
    private int star;
    private int os;                        //  操作系统
    /**
     * Empty rather than null on a new instance; copyUserBase does not copy it, so a copy keeps
     * this empty value.
     */
    private String phone = "";
    private String password;
    private String openId;
    private String third;
    private String signature;                //  签名
    /**
     * Same rule as phone: empty on a new instance, and left empty in copies made by copyUserBase.
     */
    private String rid = "";
    private int is_anchor;
    private boolean isAudienceVisiable;

    public UserBase() {
    }

    /**
     * Sets only uid and nickname, and every other field keeps its declared default; passing a null
     * nickname stores null, so getNickname then returns username, which is still "" here.
     */
    public UserBase(long uid, String nickname) {
        this.uid = uid;
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isAudienceVisiable() {
        return isAudienceVisiable;
    }

    public void setAudienceVisiable(boolean isAudienceVisiable) {
        this.isAudienceVisiable = isAudienceVisiable;
    }

    public long getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(long totalprice) {
        this.totalprice = totalprice;
    }

    public String getmLoginCoinKey() {
        return mLoginCoinKey;
    }

    public void setmLoginCoinKey(String mLoginCoinKey) {
        this.mLoginCoinKey = mLoginCoinKey;
    }

    private int stealthState;            //隐身状态
    private long nextlevelvalues;

    public int getStealthState() {
        return stealthState;
    }

    public void setStealthState(int stealthState) {
        this.stealthState = stealthState;
    }

    private long stealthDueTime = 0;//隐身到期时间
    private String avatar120    = "";//头像-120

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public long getStealthDueTime() {
        return stealthDueTime;
    }

    public void setStealthDueTime(long stealthDueTime) {
        this.stealthDueTime = stealthDueTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar120() {
        return avatar120;
    }

    public void setAvatar120(String avatar120) {
        this.avatar120 = avatar120;
    }

    /**
     * Reads the same avatar120 field as getAvatar120, and setavatar120 writes it, so the two
     * spellings are interchangeable; copyUserBase uses this lower-case pair.
     */
    public String getavatar120() {
        return avatar120;
    }

    public void setavatar120(String avatar120) {
        this.avatar120 = avatar120;
    }

    public long getNextlevelvalues() {
        return nextlevelvalues;
    }

    public void setNextlevelvalues(long nextlevelvalues) {
        this.nextlevelvalues = nextlevelvalues;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getStealthCard() {
        return stealthCard;
    }

    public void setStealthCard(int stealthCard) {
        this.stealthCard = stealthCard;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public long getWealth() {
        return wealth;
    }

    public void setWealth(long wealth) {
        this.wealth = wealth;
    }

    public int getWealthlevel() {
        return wealthlevel;
    }

    public void setWealthlevel(int wealthlevel) {
        this.wealthlevel = wealthlevel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getTokencoin() {
        return tokencoin;
    }

    public void setTokencoin(long tokencoin) {
        this.tokencoin = tokencoin;
    }

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getNickname() {
        // TextUtils.isEmpty is true for null or a zero-length string, so either case returns
        // username instead; for example nickname "" with username "u100" gives "u100", while a
        // nickname of a single space counts as set and is returned as is.
        if (TextUtils.isEmpty(nickname)) {
            return username;
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getManagerLevel() {
        return managerLevel;
    }

    public void setManagerLevel(int managerLevel) {
        this.managerLevel = managerLevel;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    /**
     * Never reads this instance; it builds a new UserBase from userInfoNew, copying only uid,
     * accountid, nickname, avatar120, money, tokencoin, vipId, viplevel, carId, wealth, os,
     * managerLevel, weight and credit, while username, token, phone, rid, the stealth fields and
     * the rest keep a new instance's defaults. A null argument throws NullPointerException at the
     * first getter.
     */
    public UserBase copyUserBase(UserBase userInfoNew) {
        UserBase temp = new UserBase();
        temp.setUid(userInfoNew.getUid());
        temp.setAccountid(userInfoNew.getAccountid());
        // Goes through getNickname, so an empty source nickname becomes the source's username:
        // nickname "" with username "u1" gives a copy whose nickname is "u1" and whose username is
        // "", since username itself is not copied.
        temp.setNickname(userInfoNew.getNickname());
        temp.setavatar120(userInfoNew.getavatar120());
        temp.setMoney(userInfoNew.getMoney());
        temp.setTokencoin(userInfoNew.getTokencoin());
        temp.setVipId(userInfoNew.getVipId());
        temp.setViplevel(userInfoNew.getViplevel());
        temp.setCarId(userInfoNew.getCarId());
        temp.setWealth(userInfoNew.getWealth());
        temp.setOs(userInfoNew.getOs());
        temp.setManagerLevel(userInfoNew.getManagerLevel());
        temp.setWeight(userInfoNew.getWeight());
        temp.setCredit(userInfoNew.getCredit());

        return temp;
    }

    @Override
    public String toString() {
        // Reads fields directly, so nickname appears as stored, without getNickname's username
        // fallback; phone and signature are not part of the output.
        return "UserBase [uid=" + uid + ", username=" + username + ", accountid=" + accountid + ", nickname="
                + nickname + ", imei=" + imei + ", mLoginCoinKey=" + mLoginCoinKey + ", sex=" + sex + ", avatar120="
                + avatar120 + ", token=" + token + ", money=" + money + ", tokencoin=" + tokencoin + ", vipId=" + vipId
                + ", viplevel=" + viplevel + ", stealthCard=" + stealthCard + ", carId=" + carId + ", carName="
                + carName + ", province=" + province + ", city=" + city + ", wealthlevel=" + wealthlevel + ", wealth="
                + wealth + ", managerLevel=" + managerLevel + ", weight=" + weight + ", credit=" + credit
                + ", totalprice=" + totalprice + ", star=" + star + ", os=" + os + ", password=" + password
                + ", openId=" + openId + ", third=" + third + ", is_anchor=" + is_anchor + ", rid=" + rid
                + ", nextlevelvalues=" + nextlevelvalues + ", stealthState=" + stealthState + ", stealthDueTime="
                + stealthDueTime + ", avatar120=" + avatar120 + ", isAudienceVisiable=" + isAudienceVisiable + "]";
    }

}

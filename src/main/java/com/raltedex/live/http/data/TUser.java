/*
 * Models one user or anchor profile as decoded by fastjson from server JSON, covering identity,
 * counters, levels, balances, permission bits, live-room state and session tokens. Most fields are
 * public with an @JSONField key equal to their name, so code may read them directly or through the
 * matching accessor. Seven fields (isAttention, openMusic, openWeb, webUrl, sents, follow_type,
 * videoline) are private and reachable only through accessors. There is no validation: whatever
 * the payload sends is stored as is, and any absent key leaves the Java default of 0, false or
 * null.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TUser
{

    /**
     * Stored as a 32-bit int. A missing key leaves 0, which this class cannot tell apart from a
     * real id of 0.
     */
    @JSONField(name = "uid")
    public int uid;//用户ID

    @JSONField(name = "nickname")
    public String nickname;//用户昵称

    @JSONField(name = "slogan")
    public String slogan;//用户口号

    @JSONField(name = "nameValidate")
    public boolean nameValidate;//校验用户是否为真实名称

    /**
     * Decoded as a boolean, so a missing key gives false, which by the trailing comment means
     * blocked rather than normal.
     */
    @JSONField(name = "status")
    public boolean status;//状态(true-正常,false-屏蔽)

    @JSONField(name = "signature")
    public String signature;
    @JSONField(name = "vodSignature")
    public String vodSignature;//视频签名

    @JSONField(name = "avatar")
    public String avatar;//头像

    @JSONField(name = "cover")
    public String cover;//主播封面

    /**
     * A missing key decodes as false, which the trailing comment maps to female. Absence and an
     * explicit female value therefore look the same here.
     */
    @JSONField(name = "sex")
    public boolean sex;//性别(true-男,false-女)

    @JSONField(name = "constellation")
    public String constellation;//星座

    @JSONField(name = "city")
    public String city;//城市

    /**
     * Kept as the raw String the server sends; no date parsing or format check happens in this
     * class.
     */
    @JSONField(name = "birthday")
    public String birthday;//生日

    /**
     * Declared long, so even a millisecond-scale timestamp of about 1.7e12 fits, while an int tops
     * out near 2.1e9. Sorting conversations compares these raw numbers.
     */
    @JSONField(name = "latestTime")
    public long latestTime;//会话最后的时间戳 （参与排序）
    @JSONField(name = "latestTimeMsg")
    public String latestTimeMsg;//显示在界面上的时间（最后1条消息标示成一样的时间，后面的消息时间戳和这里的时间戳一样）

    /**
     * A missing key gives 0, so the add-to-blacklist option is the one offered when the server
     * omits this value.
     */
    @JSONField(name = "blackStatus")
    public int blackStatus;// 1显示移除黑名单，0显示拉入黑名单

    @JSONField(name = "likes")
    public int likes;//点赞的总数

    @JSONField(name = "howlong")
    public int howlong;//直播时间

    @JSONField(name = "fans")
    public int fans;//粉丝数

    @JSONField(name = "follows")
    public int follows;//关注数

    @JSONField(name = "enters")
    public int enters;//用户列表观看人次

    @JSONField(name = "userLevel")
    public int userLevel;//用户等级

    /**
     * This is a remaining-points count sent beside the level; it is not derived from userLevel
     * here, and the two come straight from the server.
     */
    @JSONField(name = "userNext")
    public int userNext;//用户距离下一等级所需点数

    @JSONField(name = "anchorLevel")
    public int anchorLevel;//主播等级

    @JSONField(name = "anchorNext")
    public int anchorNext;//主播距离下一等级所需点数

    @JSONField(name = "isuse")
    public int isuse;//是否有直播记录

    /**
     * wealth, money and credit arrive as independent ints, and nothing in this class keeps them
     * consistent with one another.
     */
    @JSONField(name = "wealth")
    public int wealth;//剩余点数
    @JSONField(name = "money")
    public int money;//钻石
    @JSONField(name = "credit")
    public int credit;//总点数
    @JSONField(name = "alipay")
    public String alipay;//支付宝账户

    /**
     * If the listed values are combined as bits, one int holds several states. For example, 2 | 8
     * = 10 means both the ID and payee checks passed, and a single state is tested with (identity
     * & 8) != 0.
     */
    @JSONField(name = "identity")
    public int identity;//鉴权数值 1认证申请 2身份证审核通过 4手机认证申请 8收款人信息审核通过 16推流地址审核通过 32直播次数上传

    /**
     * The same bit style applies here: 6 = 2 | 4 makes the avatar clickable and shows location,
     * and a value of 0 turns every listed option off.
     */
    @JSONField(name = "privacy")
    public int privacy;//0不显示 1房间列表显示 2头像可点 4位置显示 8版本信息显示 16推送私信 32推送直播 64推送关注 128推送公告 256推荐

    @JSONField(name = "age")
    public int age;

    @JSONField(name = "creditCurrent")
    public int creditCurrent;//提现点数

    @JSONField(name = "creditTotal")
    public int creditTotal;//历史提现点数

    @JSONField(name = "token")
    public String token;//token

    /**
     * A missing key decodes as 0, which reads as complete, so absence does not mark sex and
     * birthday as still missing.
     */
    @JSONField(name = "completion")
    public int completion;//补全资料 0=资料补全 1=资料待补全（缺失性别和生日）

    /**
     * Codes run 0 to 3. A missing key gives 0, the not-applied state.
     */
    @JSONField(name = "validate")
    public int validate;//主播认证标识 0=未申请 1=认证中 2=已拒绝 3=已允许

    @JSONField(name = "officialVerifiy")
    public int officialVerifiy;//官方认证 0=未申请 1=认证中 2=已拒绝 3=已通过

    /**
     * This boolean is separate from the numeric officialVerifiy state above, and this class does
     * not keep the two in step.
     */
    @JSONField(name = "officialVerified")
    public boolean officialVerified;//官方认证标识

    /**
     * Declared boolean; fastjson turns a numeric 1 or 0 in the payload into true or false.
     */
    @JSONField(name = "kick")
    public boolean kick;//是否被踢 0 false 1 true

    @JSONField(name = "verified")
    public boolean verified;//是否是认证用户

    @JSONField(name = "verified_reason")
    public String verified_reason;//认证理由

    /**
     * This key differs from blackStatus above both in letter case and in meaning, and each has its
     * own accessors. Take care not to swap getBlockstatus and getBlackStatus.
     */
    @JSONField(name = "blockstatus")
    public int blockstatus;//普通用户免费私信权限 0是没有权限 1（privilegeNums）时间内没有直播记录 2有权限

    @JSONField(name = "domain")
    public String domain;

    /**
     * This field is public yet also exposed through isLiving and setLiving, so reads and writes
     * through either path reach the same field.
     */
    @JSONField(name = "living")
    public boolean living;//是否直播房间内分享后是否在直播
    @JSONField(name = "isfan")
    public boolean isfan;//是否关注该主播

    /**
     * Only 1 is described as muted. A missing key leaves 0.
     */
    @JSONField(name = "banned")
    public int banned;//该用户是否被禁言1禁言

    @JSONField(name = "sort")
    public int sort;

    /**
     * cometToken and cometCid are plain Strings that stay null when the payload does not include
     * them.
     */
    @JSONField(name = "cometToken")
    public String cometToken;

    @JSONField(name = "cometCid")
    public String cometCid;

    /**
     * Private; fastjson fills it through setIsAttention, whose derived property name isAttention
     * matches this field and its key.
     */
    @JSONField(name = "isAttention")
    private boolean isAttention;

    /**
     * The doubled "is" comes from the field name already starting with "is".
     */
    public boolean isIsAttention()
    {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention)
    {
        this.isAttention = isAttention;
    }

    /**
     * Public field whose accessors are isFollow and setFollow, without the doubled "is" used by
     * isIsAttention above.
     */
    @JSONField(name = "isFollow")
    public boolean isFollow;//true 已经关注

    /**
     * 直播相关
     */

    @JSONField(name = "starttime")
    public long starttime;//开始直播的时间

    @JSONField(name = "timeslong")
    public int timeslong;

    /**
     * -1 is a sentinel distinct from 0: -1 hides the count, while 0 is a real computed result. A
     * missing key yields 0, not -1, so omission shows a count of zero.
     */
    @JSONField(name = "plate")
    public int plate;//板子数 (-1不显示用天设置推流限制前台不显示 不然就显示，服务端计算出的结果，0天内没直播会在这里返回0)

    @JSONField(name = "levelTip")
    public boolean levelTip;//房间刚进入构造时还原初始值

    /**
     * Unlike openMusic, this flag arrives as a String, so it is compared as text and stays null
     * when absent.
     */
    @JSONField(name = "openPush")
    public String openPush;

    /**
     * Declared long rather than int, so scores above 2147483647 still fit.
     */
    @JSONField(name = "orderScore")
    public long orderScore;//订单评分(映像分)

    /**
     * Private int reached only through getOpenMusic and setOpenMusic, which fastjson also uses to
     * set it.
     */
    @JSONField(name = "openMusic")
    private int openMusic;

    public int getOpenWeb()
    {
        return openWeb;
    }

    public void setOpenWeb(int openWeb)
    {
        this.openWeb = openWeb;
    }

    /**
     * The JSON key openWebUrl differs from the Java name, but fastjson still routes it through
     * getOpenWeb and setOpenWeb because the annotation sits on this field. It holds an int, while
     * the address itself comes separately under webUrl.
     */
    @JSONField(name = "openWebUrl")
    private int openWeb;

    public String getWebUrl()
    {
        return webUrl;
    }

    public void setWebUrl(String webUrl)
    {
        this.webUrl = webUrl;
    }

    @JSONField(name = "webUrl")
    private String webUrl;


    public int getOpenMusic()
    {
        return openMusic;
    }

    public void setOpenMusic(int openMusic)
    {
        this.openMusic = openMusic;
    }

    public boolean isLiving()
    {
        return living;
    }

    public void setLiving(boolean living)
    {
        this.living = living;
    }

    public int getSents()
    {
        return sents;
    }

    public void setSents(int sents)
    {
        this.sents = sents;
    }

    /**
     * Private; fastjson fills it through setSents under the key sents, and the accessors above are
     * its only access.
     */
    @JSONField(name = "sents")
    private int sents;

    /**
     * Public field that also has accessors. A missing key gives 0, the ordinary-user value.
     */
    @JSONField(name = "manage")
    public int manage;//管理员 0=普通用户 1=管理员

    public int getManage()
    {
        return manage;
    }

    public void setManage(int manage)
    {
        this.manage = manage;
    }

    public long getLatestTime()
    {
        return latestTime;
    }

    public void setLatestTime(long latestTime)
    {
        this.latestTime = latestTime;
    }

    public String getLatestTimeMsg()
    {
        return latestTimeMsg;
    }

    public void setLatestTimeMsg(String latestTimeMsg)
    {
        this.latestTimeMsg = latestTimeMsg;
    }

    public int getBlackStatus()
    {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus)
    {
        this.blackStatus = blackStatus;
    }

    public int getBlockstatus()
    {
        return blockstatus;
    }

    public void setBlockstatus(int blockstatus)
    {
        this.blockstatus = blockstatus;
    }

    public long getOrderScore()
    {
        return orderScore;
    }

    public void setOrderScore(long orderScore)
    {
        this.orderScore = orderScore;
    }

    public boolean isFollow()
    {
        return isFollow;
    }

    public String getOpenPush()
    {
        return openPush;
    }

    public void setOpenPush(String openPush)
    {
        this.openPush = openPush;
    }

    public void setFollow(boolean isFollow)
    {
        this.isFollow = isFollow;
    }

    public boolean isLevelTip()
    {
        return levelTip;
    }

    public void setLevelTip(boolean levelTip)
    {
        this.levelTip = levelTip;
    }

    public int getPlate()
    {
        return plate;
    }

    public void setPlate(int plate)
    {
        this.plate = plate;
    }

    public int getTimeslong()
    {
        return timeslong;
    }

    public void setTimeslong(int timeslong)
    {
        this.timeslong = timeslong;
    }

    public int getEnters()
    {
        return enters;
    }

    public void setEnters(int enters)
    {
        this.enters = enters;
    }

    public String getGoddess()
    {
        return goddess;
    }

    public void setGoddess(String goddess)
    {
        this.goddess = goddess;
    }

    /**
     * Holds the flag as a String, so code must test it with "1".equals(goddess) rather than ==. A
     * missing key leaves null.
     */
    @JSONField(name = "goddess")
    public String goddess;//是否是女神 1为是 0否

    public String getCover()
    {
        return cover;
    }

    public void setCover(String cover)
    {
        this.cover = cover;
    }

    public boolean isOfficialVerified()
    {
        return officialVerified;
    }

    public void setOfficialVerified(boolean officialVerified)
    {
        this.officialVerified = officialVerified;
    }

    public int getHowlong()
    {
        return howlong;
    }

    public void setHowlong(int howlong)
    {
        this.howlong = howlong;
    }

    public String getSlogan()
    {
        return slogan;
    }

    public void setSlogan(String slogan)
    {
        this.slogan = slogan;
    }

    public long getStarttime()
    {
        return starttime;
    }

    public void setStarttime(long starttime)
    {
        this.starttime = starttime;
    }

    public int getAge()
    {
        return age;
    }

    public void setAge(int age)
    {
        this.age = age;
    }

    public String getAlipay()
    {
        return alipay;
    }

    public void setAlipay(String alipay)
    {
        this.alipay = alipay;
    }

    public int getAnchorLevel()
    {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel)
    {
        this.anchorLevel = anchorLevel;
    }

    public int getAnchorNext()
    {
        return anchorNext;
    }

    public void setAnchorNext(int anchorNext)
    {
        this.anchorNext = anchorNext;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public String getCometCid()
    {
        return cometCid;
    }

    public void setCometCid(String cometCid)
    {
        this.cometCid = cometCid;
    }

    public String getCometToken()
    {
        return cometToken;
    }

    public void setCometToken(String cometToken)
    {
        this.cometToken = cometToken;
    }

    public int getCompletion()
    {
        return completion;
    }

    public void setCompletion(int completion)
    {
        this.completion = completion;
    }

    public String getConstellation()
    {
        return constellation;
    }

    public void setConstellation(String constellation)
    {
        this.constellation = constellation;
    }

    public int getCredit()
    {
        return credit;
    }

    public void setCredit(int credit)
    {
        this.credit = credit;
    }

    public int getCreditCurrent()
    {
        return creditCurrent;
    }

    public void setCreditCurrent(int creditCurrent)
    {
        this.creditCurrent = creditCurrent;
    }

    public int getCreditTotal()
    {
        return creditTotal;
    }

    public void setCreditTotal(int creditTotal)
    {
        this.creditTotal = creditTotal;
    }

    public String getDomain()
    {
        return domain;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public int getFans()
    {
        return fans;
    }

    public void setFans(int fans)
    {
        this.fans = fans;
    }

    public int getFollows()
    {
        return follows;
    }

    public void setFollows(int follows)
    {
        this.follows = follows;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public int getIdentity()
    {

        return identity;
    }

    public void setIdentity(int identity)
    {
        this.identity = identity;
    }

    public boolean getIsfan()
    {
        return isfan;
    }

    public void setIsfan(boolean isfan)
    {
        this.isfan = isfan;
    }

    public int getIsuse()
    {
        return isuse;
    }

    public void setIsuse(int isuse)
    {
        this.isuse = isuse;
    }

    public int getLikes()
    {
        return likes;
    }

    public void setLikes(int likes)
    {
        this.likes = likes;
    }

    public int getMoney()
    {
        return money;
    }

    public void setMoney(int money)
    {
        this.money = money;
    }

    public boolean isNameValidate()
    {
        return nameValidate;
    }

    public void setNameValidate(boolean nameValidate)
    {
        this.nameValidate = nameValidate;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public int getOfficialVerifiy()
    {
        return officialVerifiy;
    }

    public void setOfficialVerifiy(int officialVerifiy)
    {
        this.officialVerifiy = officialVerifiy;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public int getPrivacy()
    {
        return privacy;
    }

    public void setPrivacy(int privacy)
    {
        this.privacy = privacy;
    }

    public boolean isSex()
    {
        return sex;
    }

    public void setSex(boolean sex)
    {
        this.sex = sex;
    }


    public String getSignature()
    {
        return signature;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public boolean isStatus()
    {
        return status;
    }

    public void setStatus(boolean status)
    {
        this.status = status;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public int getUid()
    {
        return uid;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }

    public int getUserLevel()
    {
        return userLevel;
    }

    public void setUserLevel(int userLevel)
    {
        this.userLevel = userLevel;
    }

    public int getUserNext()
    {
        return userNext;
    }

    public void setUserNext(int userNext)
    {
        this.userNext = userNext;
    }

    public int getValidate()
    {
        return validate;
    }

    public void setValidate(int validate)
    {
        this.validate = validate;
    }

    public boolean isVerified()
    {
        return verified;
    }

    public void setVerified(boolean verified)
    {
        this.verified = verified;
    }

    public String getVerified_reason()
    {
        return verified_reason;
    }

    public void setVerified_reason(String verified_reason)
    {
        this.verified_reason = verified_reason;
    }


    public int getVodEndTime()
    {
        return vodEndTime;
    }

    public void setVodEndTime(int vodEndTime)
    {
        this.vodEndTime = vodEndTime;
    }

    public int getVodStartTime()
    {
        return vodStartTime;
    }

    public void setVodStartTime(int vodStartTime)
    {
        this.vodStartTime = vodStartTime;
    }

    public String getVodSignature()
    {
        return vodSignature;
    }

    public void setVodSignature(String vodSignature)
    {
        this.vodSignature = vodSignature;
    }

    public int getVodStatus()
    {
        return vodStatus;
    }

    public void setVodStatus(int vodStatus)
    {
        this.vodStatus = vodStatus;
    }

    public int getWealth()
    {
        return wealth;
    }

    public void setWealth(int wealth)
    {
        this.wealth = wealth;
    }

    public boolean isKick()
    {
        return kick;
    }

    public void setKick(boolean kick)
    {
        this.kick = kick;
    }

    public int getBanned()
    {
        return banned;
    }

    public void setBanned(int banned)
    {
        this.banned = banned;
    }

    public int getSort()
    {
        return sort;
    }

    public void setSort(int sort)
    {
        this.sort = sort;
    }

    /**
     * Kept as a String, so leading zeros and a leading + survive, which a numeric type would drop.
     */
    @JSONField(name = "phone")
    public String phone;//手机号码

    @JSONField(name = "vodStatus")
    public int vodStatus;//点播视频状态 0 暂停录播 1 开通录播

    /**
     * vodStartTime and vodEndTime arrive as independent ints, and nothing here checks that the end
     * comes after the start.
     */
    @JSONField(name = "vodStartTime")
    public int vodStartTime;//vod开通时间

    @JSONField(name = "vodEndTime")
    public int vodEndTime;//到期时间


    /**
     * A plain String copied from the payload; it is null when the key is absent.
     */
    @JSONField(name = "registchannel")
    public String registchannel;//注册渠道

    public String getRegistchannel()
    {
        return registchannel;
    }

    public void setRegistchannel(String registchannel)
    {
        this.registchannel = registchannel;
    }

    public int getFollow_type()
    {
        return follow_type;
    }

    public void setFollow_type(int follow_type)
    {
        this.follow_type = follow_type;
    }

    private int follow_type;//1我没有关注过他2我没有主播3我关注过他4我已经关注过他

    /**
     * A missing key leaves 0, which is neither of the listed values 1 or 2.
     */
    @JSONField(name = "videoline")
    private int videoline;//用户看直播时推荐清晰度、1是标清、2是高清

    public int getVideoline()
    {
        return videoline;
    }

    public void setVideoline(int videoline)
    {
        this.videoline = videoline;
    }

    public int getDriverId()
    {
        return driverId;
    }

    public void setDriverId(int driverId)
    {
        this.driverId = driverId;
    }

    /**
     * Public int that also has accessors. A missing key leaves 0.
     */
    @JSONField(name = "driverId")
    public int driverId;//代理商UID
}

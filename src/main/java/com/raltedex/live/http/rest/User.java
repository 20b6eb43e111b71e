/*
 * Declares user-profile and account endpoints for profile edits, wealth, ranks, balance and
 * profiles, following, fans, blacklist and push settings, and withdrawals with their records and
 * invite details. Each method is a Retrofit POST relative to the base URL, run when its Observable
 * is subscribed. Form-encoded methods send each annotated argument as one field. Two pairs,
 * incomeRrecord with incomeRrecord1 and shareInfo with shareInfo1, post to the same path and
 * differ only in returning a converted object or the raw String.
 */
package com.raltedex.live.http.rest;

import com.raltedex.live.bean.response.MyFansOrSupport;
import com.raltedex.live.http.data.TBalance;
import com.raltedex.live.http.data.TBirthday;
import com.raltedex.live.http.data.TExtensionRecord;
import com.raltedex.live.http.data.TIncomeRecord;
import com.raltedex.live.http.data.TInvite;
import com.raltedex.live.http.data.TRank;
import com.raltedex.live.http.data.TShare;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.data.TWealth;
import com.raltedex.live.http.data.TWithdrawRecord;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Most paths carry the 1/ prefix; avatar and updateOpenPush are sent under 2/ instead.
 */
public interface User {
    /** 编辑用户信息 */
    @FormUrlEncoded
    @POST("1/user/nickname")
    Observable<String> nickname(@Field("nickname")
                                String nickname);

    /**
     * The int parameter sex is sent as the field "sex". No range is checked here.
     */
    @FormUrlEncoded
    @POST("1/user/sex")
    Observable<String> sex(@Field("sex")
                           int sex);

    /**
     * province and city go out together in one request; a null argument is dropped from the form
     * body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("1/user/city")
    Observable<String> city(@Field("province")
                            String province, @Field("city")
                            String city);

    /**
     * The argument str travels as the field sign.
     */
    @FormUrlEncoded
    @POST("1/user/signature")
    Observable<String> signature(@Field("sign")
                                 String str);

    /**
     * The argument url is sent as the form field path, not as a URL for Retrofit to follow; the
     * request itself still goes to the base URL.
     */
    @FormUrlEncoded
    @POST("2/user/avatar")
    Observable<String> avatar(@Field("path")
                              String url);

    /**
     * The parameter birthday carries the birthday text, sent as "birthday". The response is
     * converted to TBirthday.
     */
    @FormUrlEncoded
    @POST("1/user/birthday")
    Observable<TBirthday> birthday(@Field("birthday")
                                   String birthday);

    @POST("1/user/wealth")
    Observable<TWealth> wealthTotal();

    /** 充值兑换 */
    @POST("1/user/exchanges")
    Observable<String> exchangeList();

    /**
     * The argument status is sent as the field type, next to the dstuid it applies to.
     */
    @FormUrlEncoded
    @POST("1/user/push")
    Observable<String> pushswitch(@Field("dstuid")
                                  int dstuid, @Field("type")
                                  int status);

    /**
     * type is a String here, so the caller supplies the exact text of the type field, while dstuid
     * names the user affected.
     */
    @FormUrlEncoded
    @POST("1/user/follow")
    Observable<String> follows(@Field("type")
                               String type, @Field("dstuid")
                               int dstuid);

    /**
     * centerfols posts to 1/user/follows, a path that differs from follow above by one letter, and
     * converts the reply into a list of TUser.
     */
    @FormUrlEncoded
    @POST("1/user/follows")
    Observable<ArrayList<TUser>> centerfols(@Field("dstuid")
                                            int dstuid);

    /** 对某人的粉丝 */
    @FormUrlEncoded
    @POST("1/user/fans")
    Observable<MyFansOrSupport> fans(@Field("dstuid")
                                     int dstuid, @Field("page")
                                     int page);

    /** 删除粉丝 */
    @FormUrlEncoded
    @POST("1/user/deleteFans")
    Observable<String> delfans(@Field("dstuid")
                               int dstuid);

    /** 支持页面的土豪排行 */
    @FormUrlEncoded
    @POST("1/user/topAnchor")
    Observable<MyFansOrSupport> suplist(@Field("dstuid")
                                        int dstuid, @Field("page")
                                        int page, @Field("pageSize")
                                        int pageSize);

    /**
     * suplist2 differs from suplist only in posting to 1/user/topDayAnchor; both send the same
     * dstuid, page and pageSize fields and return MyFansOrSupport.
     */
    @FormUrlEncoded
    @POST("1/user/topDayAnchor")
    Observable<MyFansOrSupport> suplist2(@Field("dstuid")
                                         int dstuid, @Field("page")
                                         int page, @Field("pageSize")
                                         int pageSize);

    /**
     * topRank, like wealthTotal and balance, has no parameters and posts an empty body.
     */
    @POST("1/user/topRank")
    Observable<TRank> topRank();

    /** 我的资料 */
    @FormUrlEncoded
    @POST("1/user/info")
    Observable<TUser> userdata(@Field("dstuid")
                               int dstuid, @Field("network")
                               String network);

    /**
     * homepage sends only dstuid and returns the raw body, whereas userdata also sends network and
     * converts the reply to TUser.
     */
    @FormUrlEncoded
    @POST("1/user/homepage")
    Observable<String> homepage(@Field("dstuid")
                                int dstuid);

    /** 送礼排行 */
    @POST("1/user/topGift")
    Observable<ArrayList<TUser>> userPayList();

    /** 收礼排行 */
    @POST("1/user/topReceive")
    Observable<ArrayList<TUser>> userReceiveList();

    /** 拉黑客户 */
    @FormUrlEncoded
    @POST("1/user/blacklist")
    Observable<String> setBlack(@Field("dstid")
                                int dstuid, @Field("blackStatus")
                                int blackStatus);

    /** 余额 */
    @POST("1/user/balance")
    Observable<TBalance> balance();

    /** 提现 */
    @FormUrlEncoded
    @POST("1/user/withdraw")
    Observable<String> tixian(@Field("amount")
                              int money, @Field("channel")
                              String channel);

    /**
     * hasBindBank posts an empty body and returns the raw reply for the caller to interpret.
     */
    @POST("1/user/hasBindBank")
    Observable<String> hasBindBank();

    /**
     * Parameter names and field names differ here: alipayName goes out as bankAccount and
     * alipayAccount as cardNo, while qq, remark and realName keep their names. All five values are
     * sent in one form body.
     */
    @FormUrlEncoded
    @POST("1/user/anchor")
    Observable<String> nameValidate(@Field("qq")
                                    String qq, @Field("remark")
                                    String remark, @Field("bankAccount")
                                    String alipayName, @Field("cardNo")
                                    String alipayAccount,
                                    @Field("realName") String realName);

    /** 提现 */
    @FormUrlEncoded
    @POST("1/user/share/withdraw")
    Observable<String> withDraw(@Field("money")
                                String money, @Field("bankInfo")
                                String bankInfo, @Field("channel")
                                String channel);

    /** 提现记录 */
    @FormUrlEncoded
    @POST("1/user/tixian_history")
    Observable<TWithdrawRecord> withdraRrecord(@Field("anchorId")
                                               int anchorId);

    /** 拓展记录 */
    @FormUrlEncoded
    @POST("1/user/share/details")
    Observable<TExtensionRecord> extensionRecord(@Field("anchorId")
                                                 int anchorId);

    /** 收益记录 */
    @FormUrlEncoded
    @POST("1/hwpay/history")
    Observable<String> incomeRrecord1(@Field("anchorId")
                                      int anchorId);

    /** 收益记录 */
    @FormUrlEncoded
    @POST("1/hwpay/history")
    Observable<TIncomeRecord> incomeRrecord(@Field("anchorId")
                                            int anchorId);

    /** 邀请好友 */
    @FormUrlEncoded
    @POST("1/user/share/money")
    Observable<TInvite> inviteFriendInfo(@Field("anchorId")
                                         int anchorId);

    /** 邀请好友 */
    @POST("1/user/shareInfo")
    Observable<String> shareInfo1();

    /** 邀请好友 */
    @POST("1/user/shareInfo")
    Observable<TShare> shareInfo();

    /**
     * wasOpenPush is a String, so the caller chooses the exact text placed in the wasOpen field.
     */
    @FormUrlEncoded
    @POST("2/user/updateOpenPush")
    Observable<String> updateOpenPush(@Field("wasOpen")
                                      String wasOpenPush);
}

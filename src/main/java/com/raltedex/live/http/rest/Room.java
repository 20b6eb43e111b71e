/*
 * Declares chat-room and room-listing endpoints: recommendation and hot lists, entering and
 * exiting an anchor's room, user info, gifts and danmaku, audience paging, follow state,
 * live-status sync and tab-based recommendations. Each method is a Retrofit POST whose Observable
 * sends the request on subscription. Three pairs hit the same path and differ only in how the
 * reply is read: recommend and recommend2, getGiftList and getGiftList1, and getOther and
 * getOther2. In each pair, one method returns a converted object and the other returns the raw
 * String.
 */
package com.raltedex.live.http.rest;

import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.http.data.TFollow;
import com.raltedex.live.http.data.TLiveStream;
import com.raltedex.live.http.data.TLiveSync;
import com.raltedex.live.http.data.TOther;
import com.raltedex.live.http.data.TPayGiftOrder;
import com.raltedex.live.http.data.TRecommend;
import com.raltedex.live.http.data.TRoomWatcher;
import com.raltedex.live.http.data.TSearchRecommend;
import com.raltedex.live.http.data.TUser;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Room-specific calls place anchorUid in the URL path, and userinfoinroom also sends dstuid as a
 * form field. sendgift sends stamp as a long next to the gift id, count and combo. danmaku sends
 * the text under the field msg together with a gift id. Both sendgift and danmaku convert their
 * reply to TPayGiftOrder.
 */
public interface Room {

    /** 主页聊天室 */
    @POST("1/room/recommend")
    Observable<TRecommend> recommend();

    /** 主页聊天室 */
    @POST("1/room/recommend")
    Observable<String> recommend2();

    /** 聊天室礼物列表 */
    @POST("2/room/gift")
    Observable<ArrayList<GiftBean>> getGiftList();

    /** 聊天室礼物列表 */
    @POST("2/room/gift")
    Observable<String> getGiftList1();

    /** 进入房间 */
    @POST("1/room/{anchorUid}/enter")
    Observable<TLiveStream> enter(@Path("anchorUid")
                                  int anchorUid);

    /** 退出房间 */
    @POST("1/room/{anchorUid}/exit")
    Observable<String> exit(@Path("anchorUid")
                            int anchorUid);

    /** 主播信息 */
    @FormUrlEncoded
    @POST("1/room/{anchorUid}/user")
    Observable<TUser> userinfoinroom(@Field("dstuid")
                                     int dstuid, @Path("anchorUid")
                                     int anchorUid);

    /** 发送礼物 */
    @FormUrlEncoded
    @POST("1/room/{anchorUid}/gift")
    Observable<TPayGiftOrder> sendgift(@Path("anchorUid")
                                       int anchorUid, @Field("gid")
                                       int gid, @Field("count")
                                       int count, @Field("combo")
                                       int combo, @Field("stamp")
                                       long stamp);

    /** 弹幕特效 */
    @FormUrlEncoded
    @POST("1/room/{anchorUid}/danmaku")
    Observable<TPayGiftOrder> danmaku(@Path("anchorUid")
                                      int anchorUid, @Field("gid")
                                      int gid, @Field("msg")
                                      String danmaku);

    /** 切换房间类型 */
    @FormUrlEncoded
    @POST("1/room/switch")
    Observable<String> switchRoom(@Field("type")
                                  int type);

    /** 新房源(最新) */
    @POST("1/room/recent")
    Observable<TRecommend> allhot();

    /**
     * The path segment 20 is fixed in the annotation rather than taken from a parameter, so this
     * call always addresses the same path and sends an empty body.
     */
    @POST("1/room/20/use")
    Observable<TUser> userNotifiinroom();

    /** 观众列表 */
    @FormUrlEncoded
    @POST("1/room/{anchorUid}/audience")
    Observable<TRoomWatcher> audience(@Path("anchorUid")
                                      int anchorUid, @Field("page")
                                      int page, @Field("pageSize")
                                      int pageSize);

    /** 在（其他）房间时获取自己的粉丝/关注主播状态 */
    @POST("1/room/follows")
    Observable<TFollow> getfollows();

    /** 主播的各种状态 */
    @FormUrlEncoded
    @POST("1/room/sync")
    Observable<TLiveSync> sychLivingList(@Field("type")
                                         int type, @Field("ids")
                                         String ids);

    /** 标签页 */
    @POST("1/label/getTab")
    Observable<TOther> getTab();

    /**
     * tabId fills the path segment, and getOther2 posts to the identical URL but returns the body
     * unparsed. sychLivingList sends ids as one String, so the caller must do any joining of
     * several ids.
     */
    @POST("1/label/recommend/{tabId}")
    Observable<TRecommend> getOther(@Path("tabId")
                                    int tabId);

    @POST("1/label/recommend/{tabId}")
    Observable<String> getOther2(@Path("tabId")
                                 int tabId);

    /** 收费房间排序 */
    @POST("1/room/chargeRecommend")
    Observable<TRecommend> getchargeRecommend();

    /** 收藏房源 */
    @POST("1/room/favorite")
    Observable<TSearchRecommend> getrecommend();

    /** 热门房源 */
    @FormUrlEncoded
    @POST("1/room/latest")
    Observable<TRecommend> hotlist(@Field("page")
                                   int page, @Field("pageSize")
                                   int pageSize);

    /** 直播列表 */
    @FormUrlEncoded
    @POST("1/room/list")
    Observable<String> livelist(@Field("page")
                                int page, @Field("pageSize")
                                int pageSize);

}

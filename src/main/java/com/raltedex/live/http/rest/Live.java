/*
 * Declares the live-broadcast endpoints: starting a stream with create, setting privacy and price,
 * heartbeats, shutdown, moderation, red envelopes, likes, reports and room info. Each method is a
 * Retrofit POST relative to the base URL, and the request runs when its Observable is subscribed.
 * Methods that target a specific room put the anchor's uid into the URL path and pass everything
 * else as form fields. heartbeat, shutdown, liveinfo, closeliving and openroom send no form fields
 * and so post an empty body. Typed replies such as TLiveStream, THeartBeat and TLiveClose come
 * from the Retrofit converter; the rest arrive as raw Strings.
 */
package com.raltedex.live.http.rest;

import com.raltedex.live.http.data.THeartBeat;
import com.raltedex.live.http.data.TLiveClose;
import com.raltedex.live.http.data.TLivePrivateStatus;
import com.raltedex.live.http.data.TLiveServer;
import com.raltedex.live.http.data.TLiveStream;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * getenvelopelist, tryenvelope and checktriedenvelopelist name their argument roomId but send it
 * as the form field envelopid. Only sendenvelope sends a roomid field, alongside type, count,
 * money, dstuid and reddesc. silent and anchormanage take type as a String, so whatever text the
 * caller passes is sent unchanged. kick, silent, closeroom, closeliving, openroom, likes and
 * getInfo all need the anchor id for the path.
 */
public interface Live {
    /** 直播开始,业务层 */
    @FormUrlEncoded
    @POST("1/live/create")
    Observable<TLiveStream> create(@Field("slogan")
                                   String roomName, @Field("province")
                                   String province, @Field("city")
                                   String city);

    /** 设置私密直播及价格,业务层 */
    @FormUrlEncoded
    @POST("1/live/set")
    Observable<String> set(@Field("privacy")
                           int privacy, @Field("price")
                           int price);

    /** 直播心跳,业务层 */
    @POST("1/live/heartbeat")
    Observable<THeartBeat> heartbeat();

    /** 结束直播,业务层 */
    @POST("1/live/shutdown")
    Observable<TLiveClose> shutdown();

    /** 设置场管或取消场管 */
    @FormUrlEncoded
    @POST("1/live/admin")
    Observable<String> anchormanage(@Field("type")
                                    String type, @Field("dstuid")
                                    int dstuid);

    /** 禁言,业务层 */
    @FormUrlEncoded
    @POST("1/live/{anchorUid}/silent")
    Observable<String> silent(@Field("type")
                              String type, @Path("anchorUid")
                              int anchorUid, @Field("dstuid")
                              int dstuid);

    /** 踢人,业务层 */
    @FormUrlEncoded
    @POST("1/live/{anchorUid}/kick")
    Observable<String> kick(@Path("anchorUid")
                            int anchorUid, @Field("dstuid")
                            int dstuid);

    /** 获取红包列表,业务层 */
    @FormUrlEncoded
    @POST("1/live/getenvelopelist")
    Observable<String> getenvelopelist(@Field("envelopid")
                                       int roomId);

    /** 红包试一试,业务层 */
    @FormUrlEncoded
    @POST("1/live/tryenvelope")
    Observable<String> tryenvelope(@Field("envelopid")
                                   int roomId);

    /** 确认领取列表,业务层 */
    @FormUrlEncoded
    @POST("1/live/checktriedenvelopelist")
    Observable<String> checktriedenvelopelist(@Field("envelopid")
                                              int roomId);

    /** 发布红包,业务层 */
    @FormUrlEncoded
    @POST("1/live/sendenvelope")
    Observable<String> sendenvelope(@Field("type")
                                    int type, @Field("count")
                                    int count, @Field("money")
                                    int money, @Field("roomid")
                                    int roomid, @Field("dstuid")
                                    int dstuid, @Field("reddesc")
                                    String reddesc);

    /** 封禁直播间,业务层 */
    @FormUrlEncoded
    @POST("1/live/{anchorUid}/block")
    Observable<String> closeroom(@Path("anchorUid")
                                 int anchorUid, @Field("cause")
                                 String cause);

    /** 关闭直播间,服务器 */
    @POST("1/live/{anchorUid}/close")
    Observable<String> closeliving(@Path("anchorUid")
                                   int anchorUid);

    /** 解封直播间,业务层 */
    @POST("1/live/{anchorUid}/unblock")
    Observable<String> openroom(@Path("anchorUid")
                                int anchorUid);

    /** 点赞,业务层 */
    @FormUrlEncoded
    @POST("1/live/{anchorId}/likes")
    Observable<String> likes(@Path("anchorId")
                             int anchorId, @Field("num")
                             int num);

    /** 举报,业务层 */
    @FormUrlEncoded
    @POST("1/live/report")
    Observable<String> report(@Field("dstuid")
                              int dstuid);

    /** 获取直播详情,服务器 */
    @POST("1/live/info")
    Observable<TLiveServer> liveinfo();

    /** 直播间私有信息,业务层 */
    @POST("1/live/{anchorId}/info")
    Observable<TLivePrivateStatus> getInfo(@Path("anchorId")
                                           int anchorId);

    /**
     * wasOpenMusic is a String, not a boolean, so the caller decides the exact text sent in the
     * wasOpen field; User.updateOpenPush uses the same field name.
     */
    @FormUrlEncoded
    @POST("1/live/updateOpenMusic")
    Observable<String> updateOpenMusic(@Field("wasOpen")
                                       String wasOpenMusic);
}

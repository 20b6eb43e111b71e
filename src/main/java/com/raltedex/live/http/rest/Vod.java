/*
 * Declares a Retrofit service for a set of "1/vod/..." endpoints, each sent as a POST whose
 * response body is typed as an Observable of String for the caller to parse. Methods with
 * parameters are form-encoded, so each annotated parameter becomes one form field under its given
 * key. getWaitCallList is the only call that sends no fields. Retrofit leaves out a @Field whose
 * value is null, so a null province or signature is simply not sent.
 */
package com.raltedex.live.http.rest;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Vod {
    /**
     * 提交申请信息
     */
    @POST("1/vod/register")
    @FormUrlEncoded
    Observable<String> register(@Field("vodStartTime") int vodStartTime,
                                @Field("vodEndTime") int vodEndTime,
                                @Field("vodSignature") String vodSignature);

    /**
     * 查看排队列表
     */
    @POST("1/vod/waitingList")
    Observable<String> getWaitCallList();

    /**
     * The Java parameter is named userId, but its value is sent under the form key anchorId.
     */
    @POST("1/vod/like")
    @FormUrlEncoded
    Observable<String> like(@Field("anchorId") int userId);

    @POST("1/vod/groupCall")
    @FormUrlEncoded
    Observable<String> groupCall(@Field("vodCallId") int vodCallId);

    /**
     * Page, page size and sex always go out as int fields. province is the only filter that can be
     * left out of the request, by passing null.
     */
    @POST("1/vod/registerList")
    @FormUrlEncoded
    Observable<String> getRegisterList(@Field("page") int page,
                                       @Field("pageSize") int pageSize,
                                       @Field("sex") int sex,
                                       @Field("province") String province);

    @POST("1/vod/callingRecord")
    @FormUrlEncoded
    Observable<String> getCallRecordList(@Field("page") int page,
                                         @Field("pageSize") int pageSize);

    @POST("1/vod/provinceList")
    @FormUrlEncoded
    Observable<String> getProviceList(@Field("sex") int sex);

    @POST("1/vod/call")
    @FormUrlEncoded
    Observable<String> call(@Field("anchorId") int anchorId,
                            @Field("giftId") int giftId);


    /**
     * getSendGifts and getAllSendGifts send the same two fields and differ only in the endpoint
     * path.
     */
    @POST("1/vod/giftList")
    @FormUrlEncoded
    Observable<String> getSendGifts(@Field("type") int type,
                                    @Field("dstid") int dstid);

    @POST("1/vod/allGifts")
    @FormUrlEncoded
    Observable<String> getAllSendGifts(@Field("type") int type,
                                       @Field("dstid") int dstid);
}

/*
 * Declares video endpoints: fetching filter labels, listing videos, fetching one video's detail,
 * and checking viewing limits as a TUser. fetchVideoList and fetchSubVideoList share one path; the
 * second adds labelName and typeId to orderType. The two fetchVideo overloads also share a path:
 * one sends videoId, and the other sends labelName with typeId.
 */
package com.raltedex.live.http.rest;

import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.data.TVideoDetail;
import com.raltedex.live.http.data.TVideoList;
import com.raltedex.live.http.data.TVideoScreen;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Because the fetchVideo overloads share a name, the compiler picks the variant purely by argument
 * types: an int alone sends videoId, while a String and an int send labelName and typeId.
 */
public interface Video {

    /** 视频筛选 */
    @POST("1/video/fetchLabel")
    Observable<TVideoScreen> fetchLabel();

    /** 视频列表 */
    @FormUrlEncoded
    @POST("1/video/fetchVideoList")
    Observable<TVideoList> fetchVideoList(@Field("orderType")
                                          int orderType);

    /** 视频列表 */
    @FormUrlEncoded
    @POST("1/video/fetchVideoList")
    Observable<TVideoList> fetchSubVideoList(@Field("orderType")
                                             int orderType, @Field("labelName")
                                             String labelName, @Field("typeId")
                                             int typeId);

    /** 视频详情 */
    @FormUrlEncoded
    @POST("1/video/fetchVideo")
    Observable<TVideoDetail> fetchVideo(@Field("videoId")
                                        int videoId);

    /** 视频详情 */
    @FormUrlEncoded
    @POST("1/video/fetchVideo")
    Observable<TVideoDetail> fetchVideo(@Field("labelName")
                                        String labelName, @Field("typeId")
                                        int typeId);

    /** 视频权限限制 */
    @POST("1/video/fetchVideoLimit")
    Observable<TUser> fetchVideoLimit();
}

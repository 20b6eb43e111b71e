/*
 * Declares general app endpoints: a launch report, banner and level-config lookups keyed by an int
 * type, plus feedback and addOfficial. The last two post an empty body and return the raw reply.
 */
package com.raltedex.live.http.rest;

import com.raltedex.live.http.data.TBanner;
import com.raltedex.live.http.data.TLevel;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Main {

    /** 安装激活统计 */
    @POST("1/main/launch")
    Observable<String> installStart();

    /** 轮播图 */
    @FormUrlEncoded
    @POST("1/main/banners")
    Observable<TBanner> banners(@Field("type") int type);

    @POST("1/main/feedback")
    Observable<String> feedback();

    /** 等级配置 */
    @FormUrlEncoded
    @POST("1/main/level")
    Observable<ArrayList<TLevel>> getLevelConfig(@Field("type") int type);

    @POST("1/main/official")
    Observable<String> addOfficial();

}

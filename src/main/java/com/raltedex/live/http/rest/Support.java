/*
 * Declares support endpoints: checking for a newer version by putting an int version into the
 * path, picking a random chat server, reporting a finished share, searching rooms by a text query,
 * and changing an account status. random and random1 post to the same path; one converts the reply
 * to TChatServer and the other returns it as a String.
 */
package com.raltedex.live.http.rest;

import com.raltedex.live.http.data.TChatServer;
import com.raltedex.live.http.data.TSearch;
import com.raltedex.live.http.data.TVersion;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Support {
    /** 提供给出版本号检测新版本的接口 */
    @POST("1/version/2/{version}")
    Observable<TVersion> getVersion(@Path("version")
                                    int version);

    /** 随机一个即时通讯服务器 */
    @POST("2/service/random")
    Observable<TChatServer> random();

    /** 随机一个即时通讯服务器 */
    @POST("2/service/random")
    Observable<String> random1();

    /** 分享成功回调 */
    @POST("1/share/finish")
    Observable<String> share();

    /** 搜索直播间 */
    @FormUrlEncoded
    @POST("1/search/all")
    Observable<TSearch> search(@Field("searchData")
                               String searchData);

    /** 封禁账户,服务器 */
    @FormUrlEncoded
    @POST("1/admin/updateUserAccountStatus")
    Observable<String> banAccount(@Field("uid")
                                  int uid, @Field("adminid")
                                  String adminid, @Field("cause")
                                  String cause, @Field("status")
                                  int status);
}

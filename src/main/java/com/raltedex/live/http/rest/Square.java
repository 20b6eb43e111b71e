/*
 * Declares square chat endpoints: entering and quitting with empty POSTs, and fetching history for
 * a roomId in the path, which sends reuId as the field id along with count.
 */
package com.raltedex.live.http.rest;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Square {
    /** 进入广场 */
    @POST("1/square/entry")
    Observable<String> entry();

    /** 退出广场 */
    @POST("1/square/quit")
    Observable<String> quit();

    /** 获取历史聊天记录 */
    @FormUrlEncoded
    @POST("1/square/{roomId}/record")
    Observable<String> getChatRecord(@Path("roomId")
                                     int roomId, @Field("id")
                                     int reuId, @Field("count")
                                     int count);
}

/*
 * Declares the private-message endpoints: listing conversation partners as TUser objects filtered
 * by an int type, deleting one by dstid, and sending msg text to a dstid, each as a form-encoded
 * POST.
 */
package com.raltedex.live.http.rest;

import com.raltedex.live.http.data.TUser;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Letter {

    /** 对方的信息列表、 */
    @FormUrlEncoded
    @POST("1/letter/users")
    Observable<ArrayList<TUser>> getUserList(@Field("type") int type);

    /** 对方的信息删除、 */
    @FormUrlEncoded
    @POST("1/letter/delete")
    Observable<String> deleteUser(@Field("dstid") int dstid);

    /** 发送私信 */
    @FormUrlEncoded
    @POST("1/letter/send")
    Observable<String> send(@Field("dstid") int dstid, @Field("msg") String msg);

}

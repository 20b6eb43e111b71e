/*
 * Declares the authentication endpoints as a Retrofit service. Each method builds one POST request
 * relative to the Retrofit base URL and returns an RxJava Observable that performs the request
 * when subscribed. The code-sending, login, register and reset methods send form-encoded bodies
 * keyed by country and number. Login, register and third-party login convert their reply into a
 * TUser, while the others return the raw body as a String.
 */
package com.raltedex.live.http.rest;

import com.raltedex.live.http.data.TUser;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Auth {
    /** 手机号获取验证码(注册|登录|忘记密码) */
    @FormUrlEncoded
    @POST("1/auth/send/{type}")
    Observable<String> sendcode(@Field("country")
                                String country, @Field("number")
                                String phoneNum, @Path("type")
                                String type, @Field("invite")
                                String inviteNum);

    /** 手机号登录 */
    @FormUrlEncoded
    @POST("1/auth/login")
    Observable<TUser> phoneLogin(@Field("country")
                                 String country, @Field("number")
                                 String phoneNum, @Field("password")
                                 String password);

    /** 手机号注册 */
    @FormUrlEncoded
    @POST("1/auth/register")
    Observable<TUser> phoneRegister(@Field("country")
                                    String country, @Field("number")
                                    String phoneNum, @Field("password")
                                    String password, @Field("code")
                                    String code, @Field("inviteCode")
                                    String inviteCode, @Field("verifyToken")
                                    String verifyToken);

    /** 手机号忘记密码 */
    @FormUrlEncoded
    @POST("1/auth/reset")
    Observable<String> phoneReset(@Field("country")
                                  String country, @Field("number")
                                  String phoneNum, @Field("password")
                                  String password, @Field("code")
                                  String code);

    /** 第三方登录 */
    @FormUrlEncoded
    @POST("1/auth/login3rd")
    Observable<TUser> login3rd(@Field("openid")
                               String openid, @Field("accesstoken")
                               String accessToken, @Field("source")
                               String source);

    /**
     * Neither this method nor wasOpenValidate takes an argument, so each posts an empty body and
     * returns the reply unparsed.
     */
    @POST("1/auth/zootoken")
    Observable<String> rpctoken();

    @POST("1/auth/wasOpenValidate")
    Observable<String> wasOpenValidate();
}

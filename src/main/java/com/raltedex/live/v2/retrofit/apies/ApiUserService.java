/*
 * Retrofit interface for user endpoints plus an ID-card OCR call to an external service.
 */
package com.raltedex.live.v2.retrofit.apies;

import com.raltedex.live.bean.user.MyFollowsBean;
import com.raltedex.live.http.data.TUser;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Only doPostRealnameVerify returns a raw Call; the other methods decode replies through the
 * RxJava2 adapter.
 */
public interface ApiUserService {

    /**
     * This is an absolute URL, so Retrofit uses it in place of the base URL; the call's headers
     * come from the fixed JSON Content-Type plus the caller's HeaderMap.
     */
    String URL_REALNAME_VERIFY = "https://dm-51.data.aliyun.com/rest/160601/ocr/ocr_idcard.json";

    /**
     * 1/user/centerfols
     * @param dstuid
     */
    @FormUrlEncoded
    @POST("1/user/centerfols")
    Observable<MyFollowsBean> getMyFollowers(@Field("dstuid") int dstuid);

    /**
     * 1/user/nickname（昵称修改）
     * @param nickname
     */
    @FormUrlEncoded
    @POST("1/user/nickname")
    Observable<Object> getModifyNickname(@Field("nickname") String nickname);


    /**
     * 1/user/homepage（个人主页）
     * @param dstuid
     */
    @FormUrlEncoded
    @POST("1/user/homepage")
    Observable<TUser> getHomePage(@Field("dstuid") int dstuid);

    /**
     * 实名验证（阿里云官方）
     * @param body
     */
    @Headers(value = {
            "Content-Type: application/json"
    })
    @POST(URL_REALNAME_VERIFY)
    Call<ResponseBody> doPostRealnameVerify(@HeaderMap Map<String, String> headers, @Body String body);

}

/*
 * Declares picture endpoints: adding pictures by name and deleting them by id, fetching an upload
 * token with getToken, reading picture data for an anchor, and a multipart upload.
 */
package com.raltedex.live.http.rest;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface Picture {
    @FormUrlEncoded
    @POST("1/picture/delPic")
    Observable<String> delPic(@Field("id") int id);

    @FormUrlEncoded
    @POST("1/picture/addPic")
    Observable<String> addPic(@Field("picName") String picName);

    @FormUrlEncoded
    @POST("1/token/qiniu")
    Observable<String> getToken(@Field("type") int num);

    /**
     * upload posts to serverAddress, which replaces the base URL when it is absolute, and sends
     * requestBody as a part named file with no filename.
     */
    @Multipart
    @POST
    Observable<String> upload(@Url String serverAddress, @Part("file") RequestBody requestBody);

    @FormUrlEncoded
    @POST("1/picture/picdata")
    Observable<String> picdata(@Field("aid") int anchorId);
}

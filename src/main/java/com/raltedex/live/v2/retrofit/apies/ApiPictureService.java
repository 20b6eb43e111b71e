package com.raltedex.live.v2.retrofit.apies;

import com.raltedex.live.bean.picture.PicDataBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *  1/picture/picdata（图片详情）
 */
public interface ApiPictureService {

    /**
     * 1/picture/picdata（图片详情）
     * @param aid
     */
    @FormUrlEncoded
    @POST("1/picture/picdata")
    Observable<List<PicDataBean>> getPicdata(@Field("aid") int aid);

}

/*
 * Single wrapper that fetches picture details for an id and delivers the decoded list to an
 * RxSubscribe on the main thread.
 */
package com.raltedex.live.v2.retrofit.apies;

import com.raltedex.live.bean.picture.PicDataBean;
import com.raltedex.live.v2.retrofit.ApiServiceManager;
import com.raltedex.live.v2.retrofit.RxSubscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 1/picture/picdata（图片详情）
 */
public class ApiPicture {

    private static ApiPictureService sApiPictureService = ApiServiceManager.getInstance().create(ApiPictureService.class);

    public static void getPicdata(int aid, RxSubscribe rxSubscribe) {
        Observable<List<PicDataBean>> call = sApiPictureService.getPicdata(aid);
        // Failures go to rxSubscribe.onError, which maps them to a message.
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }


}

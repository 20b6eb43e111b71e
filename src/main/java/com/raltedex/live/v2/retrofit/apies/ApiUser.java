/*
 * Wrappers for user-centre endpoints that fetch followers, rename the user or load a home page,
 * each subscribing the caller's RxSubscribe on the main thread for both result and error.
 */
package com.raltedex.live.v2.retrofit.apies;

import com.raltedex.live.bean.user.MyFollowsBean;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.v2.retrofit.ApiServiceManager;
import com.raltedex.live.v2.retrofit.RxSubscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 *      用户信息中心
 */
public class ApiUser {

    /**
     * Built at class load from the shared Retrofit instance.
     */
    private static ApiUserService sApiUserService = ApiServiceManager.getInstance()
            .create(ApiUserService.class);


    /**
     * 1/user/centerfols
     * @param dstuid
     */
    public static void getMyFollowers(int dstuid, RxSubscribe rxSubscribe) {
        Observable<MyFollowsBean> call = sApiUserService.getMyFollowers(dstuid);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/user/nickname（昵称修改）
     * @param nickname
     */
    public static void getModifyNickname(String nickname, RxSubscribe rxSubscribe) {
        // The reply type is Object, so _onNext gets no typed result for a rename.
        Observable<Object> call = sApiUserService.getModifyNickname(nickname);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/user/homepage（个人主页）
     * @param dstuid
     */
    public static void getHomePage(int dstuid, RxSubscribe rxSubscribe) {
        // Home page data decodes into TUser rather than a bean under the bean package.
        Observable<TUser> call = sApiUserService.getHomePage(dstuid);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }


}

/*
 * Declares payment and purchase endpoints: checking a ticket for an anchor, listing recharge
 * options, charging private-live minutes, fetching, setting and paying for drivers, listing room
 * goods, and purchasing an item by id and index. Each call is a POST relative to the Retrofit base
 * URL, sent when its Observable is subscribed.
 */
package com.raltedex.live.http.rest;

import com.raltedex.live.http.data.TCar;
import com.raltedex.live.http.data.TCarMyData;
import com.raltedex.live.http.data.TPayPrivateOrder;
import com.raltedex.live.http.data.TPayment;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Pay {

    @FormUrlEncoded
    @POST("1/pay/checkUserTicket")
    Observable<String> checkUserTicket(@Field("anchorId") int anchorUid);

    /** 充值列表 */
    @POST("1/pay/menu")
    Observable<TPayment> moneyList();

    /** 私密直播每分钟收费 */
    @FormUrlEncoded
    @POST("1/pay/privacy")
    Observable<TPayPrivateOrder> minute(@Field("anchorId") int anchorId);

    @POST("1/driver/fetchDriver")
    Observable<TCarMyData> myFetchDriver();

    /** 页面上的商品列表 */
    @POST("1/room/gift")
    Observable<List<TCar>> roomGiftList();

    /**
     * settingDriver and payDriver take the same two ints in opposite parameter order; Retrofit
     * matches each value to driverId or did by its annotation, not by its position.
     */
    @FormUrlEncoded
    @POST("1/user/settingDriver") // 设置司机
    Observable<String> settingDriver(@Field("driverId") int driverId, @Field("did") int did);

    @FormUrlEncoded
    @POST("1/driver/payDriver")
    Observable<String> payDriver(@Field("did") int did, @Field("driverId") int driverId);

    /** 购买 */
    @FormUrlEncoded
    @POST("1/pay/{id}/purchase")
    Observable<String> purchase(@Path("id") int id, @Field("index") int index);
}

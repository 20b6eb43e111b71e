package com.raltedex.live.v2.retrofit.apies;

import com.raltedex.live.bean.squar.ChatMsgItemInfoBean;
import com.raltedex.live.bean.squar.SquarEntryBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 1/square/getChatRecord（广场聊天信息列表）
 * 1/square/entry（进入广场）
 * 1/square/quit（退出广场）
 */
public interface ApiSquarService {

    /**
     * 1/square/getChatRecord（广场聊天信息列表）
     *
     * @param roomId
     * @param id
     * @param count
     */
    @FormUrlEncoded
    @POST("1/square/getChatRecord")
    Observable<List<ChatMsgItemInfoBean>> getChatRecord(@Field("roomId") int roomId, @Field("id") int id, @Field("count") int count);

    /**
     * 1/square/entry（进入广场）
     */
    @POST("1/square/entry")
    Observable<SquarEntryBean> getSquareEntry();

    /**
     * 1/square/quit（退出广场）
     */
    @POST("1/square/quit")
    Call<ResponseBody> getSquareQuit();

}

/*
 * Wrappers for the square endpoints: chat history and entry return Observables delivered on the
 * main thread to the caller's RxSubscribe. Quit fires a Call whose result is ignored and whose
 * transport failures are only logged.
 */
package com.raltedex.live.v2.retrofit.apies;

import com.raltedex.live.bean.squar.ChatMsgItemInfoBean;
import com.raltedex.live.bean.squar.SquarEntryBean;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.v2.retrofit.ApiServiceManager;
import com.raltedex.live.v2.retrofit.RxSubscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiSquar {

    private static final String TAG = "ApiSquar";

    private static ApiSquarService sApiSquarService = ApiServiceManager.getInstance()
            .create(ApiSquarService.class);

    /**
     * 1/square/getChatRecord（广场聊天信息列表）
     *
     * @param roomId
     * @param id
     * @param count
     */
    public static void getChatRecord(int roomId, int id, int count, RxSubscribe rxSubscribe) {
        // roomId, id and count go out unchanged as form fields; the reply decodes to a list of
        // ChatMsgItemInfoBean.
        Observable<List<ChatMsgItemInfoBean>> call = sApiSquarService.getChatRecord(roomId, id, count);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/square/entry（进入广场）
     */
    public static void getSquareEntry(RxSubscribe rxSubscribe) {
        // Entry sends an empty POST, since the service method has no fields.
        Observable<SquarEntryBean> call = sApiSquarService.getSquareEntry();
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/square/quit（退出广场）
     */
    public static void getSquareQuit() {
        Call<ResponseBody> call = sApiSquarService.getSquareQuit();
        // enqueue returns at once, so getSquareQuit does not wait for the server.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Logs the throwable's toString, not its stack trace.
                NSLog.e(TAG, "ApiSquar{} ... onFailure() --> t = " + t);
            }
        });
    }

}

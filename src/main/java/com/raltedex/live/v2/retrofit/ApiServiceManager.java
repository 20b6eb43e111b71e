/*
 * Lazily builds a single Retrofit instance shared by the Api* wrappers. It is wired to the app's
 * HTTP client, a FastJson converter and an RxJava2 adapter that subscribes on the io scheduler,
 * and create hands out typed service proxies from it.
 */
package com.raltedex.live.v2.retrofit;

import android.text.TextUtils;

import com.raltedex.live.app.ClientTools;
import com.raltedex.live.common.utils.Util;
import com.raltedex.live.converter.FastJsonConverterFactory;
import com.raltedex.live.net.Api;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiServiceManager {

    private static final String TAG = "ApiServiceManager";

    private Retrofit mRetrofit;

    private static final int DEFAULT_TIMEOUT = 30;


    /**
     * JVM class initialisation runs this holder once, on the first getInstance call, so concurrent
     * first callers still get one instance.
     */
    private static class SingletonHolder {
        private static final ApiServiceManager INSTANCE = new ApiServiceManager();
    }

    public static ApiServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ApiServiceManager() {

        // The base URL is read once here, so later changes to Api.getDomain() do not reach proxies
        // built from this instance.
        mRetrofit = new Retrofit.Builder()
                .client(ClientTools.getInstance().getClient())
                .addConverterFactory(FastJsonConverterFactory.create())//使用自定义的FastJson转换器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(Api.getDomain())
                .build();

    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    private static String getAuthValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            return makeKey(value);
        }
        return null;
    }

    /**
     * MD5 of the first 10 and the trailing characters (from index 22) of the value's MD5
     */
    private static String makeKey(String secretKey) {
        // substring(22) throws if the digest is shorter than 22 characters.
        String m = Util.MD5(secretKey);
        return Util.MD5(m.substring(0, 10) + m.substring(22));
    }


}

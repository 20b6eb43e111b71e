package com.raltedex.live.app;

import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.common.utils.ChannelUtil;
import com.ta.utdid2.device.UTDevice;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * v2 接口（ApiServiceManager）共用的 OkHttpClient。每个请求和 RequestUtil 一样带上
 * os、imei、utoken、channel、token 参数和版本号 User-Agent。
 */
public class ClientTools {

    private static final int DEFAULT_TIMEOUT = 30;

    private static ClientTools instance;

    private OkHttpClient client;

    private ClientTools() {
        client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // token 每次现取，重新登录后不用重建 client
                        HttpUrl url = request.url().newBuilder()
                                .addQueryParameter("os", "1")
                                .addQueryParameter("imei", UTDevice.getUtdid(AppCompatApplication.getContext()))
                                .addQueryParameter("utoken", PushAgent.getInstance(AppCompatApplication.getContext()).getRegistrationId())
                                .addQueryParameter("channel", ChannelUtil.getChannelName())
                                .addQueryParameter("token", LocalStorage.getItem("token"))
                                .build();
                        return chain.proceed(request.newBuilder()
                                .header("User-Agent", "android:" + Config.getVersion())
                                .url(url)
                                .build());
                    }
                })
                .build();
    }

    public static synchronized ClientTools getInstance() {
        if (instance == null) {
            instance = new ClientTools();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}

/*
 * Keeps a lazily built singleton OkHttpClient derived from RequestUtil's Retrofit client. The two
 * clients share the same interceptors, but this one allows longer timeouts.
 */
package com.raltedex.live.app;

import com.raltedex.live.http.RequestUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * v2 接口（ApiServiceManager）共用的 OkHttpClient：RequestUtil 的 client（同样的 os、imei、
 * utoken、channel、token 参数和版本号 User-Agent），超时改为 30 秒。
 */
public class ClientTools {

    /**
     * In seconds, and applied to the connect, read and write timeouts alike.
     */
    private static final int DEFAULT_TIMEOUT = 30;

    private static ClientTools instance;

    private OkHttpClient client;

    private ClientTools() {
        // Requires RequestUtil's Retrofit call factory to be an OkHttpClient, otherwise the cast
        // throws. newBuilder keeps that client's connection pool and interceptors, and only the
        // three timeouts change.
        client = ((OkHttpClient) RequestUtil.getInstance().getRetrofit().callFactory()).newBuilder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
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

/*
 * Lazily created singleton that builds the Retrofit used for API calls. getRetrofit() builds once
 * from currentUrl, or BASE_URL if unset, and caches the result, while getRetrofit(String) builds a
 * fresh instance with its own OkHttpClient on each call. Each client has a cookie jar that copies
 * cookies into the WebView CookieManager and stores them in default preferences under "c". It also
 * has an interceptor that adds device, push, channel and token query parameters plus a version
 * User-Agent. Calls become RxJava2 types subscribed on the io scheduler, with fastjson bodies.
 */
package com.raltedex.live.http;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.app.Config;
import com.raltedex.live.converter.FastJsonConverterFactory;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.common.utils.ChannelUtil;
import com.ta.utdid2.device.UTDevice;
import com.umeng.message.PushAgent;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RequestUtil {

    /**
     * Read once per instance: the "live.api" system property if set, otherwise the default.
     */
    public final String BASE_URL = System.getProperty("live.api", "https://api.live-service.example:9999/api/");


    private Retrofit retrofit;

    private static RequestUtil util;
    /**
     * Stays null until the first getRetrofit() call sets it to BASE_URL.
     */
    private String currentUrl;


    private RequestUtil() {

    }

    public static RequestUtil getInstance() {
        if (util == null) {
            util = new RequestUtil();
        }
        return util;
    }

    private OkHttpClient getClient() {

        CookieJar cookieJar = new CookieJar() {

            // Per client, so each getRetrofit(String) call starts with an empty in-memory cache
            // and falls back to preferences.
            HashMap<String, List<Cookie>> cookieMaps = new HashMap<>();

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                CookieManager cookieManager = CookieManager.getInstance();
                // A response with no cookies changes nothing, so earlier stored cookies stay in
                // place.
                if (cookies.size()>0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (Cookie cookie : cookies)
                    {
                        String cookieString = cookie.toString();
                        list.add(cookieString);
                        cookieManager.setCookie(url.host(), cookieString);
                    }

                    // All hosts share the single key "c", so the last response that set cookies
                    // overwrites the stored list.
                    PreferenceManager.getDefaultSharedPreferences(AppCompatApplication.getContext()).edit().putString("c",JSON.toJSONString(list)).apply();
                    cookieMaps.put(url.host(), cookies);
                }

            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                // Once a host has an entry, even an empty list from an earlier miss, preferences
                // are not read again for it.
                if (cookieMaps.containsKey(url.host())) {
                    return cookieMaps.get(url.host());
                }
                String cookie = PreferenceManager.getDefaultSharedPreferences(AppCompatApplication.getContext()).getString("c", null);
                List<Cookie> cookies = new ArrayList<>();
                if (!TextUtils.isEmpty(cookie)) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    List<String> list = JSON.parseArray(cookie, String.class);
                    for (String q : list)
                    {
                        cookieManager.setCookie(url.host(), q);
                        // Cookie.parse returns null for a string that is invalid or does not match
                        // this url's domain, and such cookies are dropped.
                        Cookie parsed = Cookie.parse(url, q);
                        if (parsed != null) {
                            cookies.add(parsed);
                        }
                    }

                }
                // An empty result is cached too, so the host is not re-read until a response sets
                // cookies.
                cookieMaps.put(url.host(), cookies);
                return cookies;
            }
        };


        return new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addInterceptor(new NoneInterceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl url = request.url();
                        // requests to port 4869 are sent without the extra query parameters
                        if (url.url().getPort() == 4869) {
                            return chain.proceed(request);
                        }
                        // These values are read on each request, so a new token in LocalStorage
                        // applies to the next call.
                        String imei = UTDevice.getUtdid(AppCompatApplication.getContext());
                        String utoken = PushAgent.getInstance(AppCompatApplication.getContext()).getRegistrationId();
                        String token = LocalStorage.getItem("token");

                        HttpUrl url1 = url.newBuilder()
                                .addQueryParameter("os", "1")
                                .addQueryParameter("imei", imei)
                                .addQueryParameter("utoken", utoken)
                                .addQueryParameter("channel", ChannelUtil.getChannelName())
                                .addQueryParameter("token", token)
                                .build();

                        // header() replaces any User-Agent already on the request.
                        Request request1 = request.newBuilder()
                                .header("User-Agent", "android:" + Config.getVersion())
                                .url(url1)
                                .build();
                        return chain.proceed(request1);
                    }
                })
                .build();
    }

    /**
     * Only the first call builds the instance; later calls return the cached one.
     */
    public Retrofit getRetrofit() {
        if (retrofit == null) {
            if (currentUrl==null)
            {
                currentUrl = BASE_URL;
            }
            retrofit = getRetrofit(currentUrl);
        }
        return retrofit;
    }

    /**
     * Nothing is cached here: each call creates a new client, cookie jar and Retrofit.
     */
    public Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(getClient())
                .addConverterFactory(FastJsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
        return retrofit;
    }


}

/*
 * Configures RxHttp at application start. It builds an OkHttpClient with a cookie store kept in
 * files and 10-second timeouts, turns on debug logging, and sets up a response cache under the
 * external cache directory.
 */
package com.calvolin.simulator.niantu.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class HttpInitializer {

    private static final OkHttpClient sOkHttpClient = new OkHttpClient.Builder().build();

    public static void initHttp(Application application) {
        File cookieDir = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                //添加Cookie
                .cookieJar(new CookieStore(cookieDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(okHttpClient);
        RxHttp.setDebug(true, true);

        //设置缓存路径和缓存大小
        File cacheDir = new File(application.getExternalCacheDir(), "RxHttpCache");
        // The cache is limited to 100,000 bytes. In this mode a request goes to the network and
        // reads the cache only when the request fails.
        RxHttpPlugins.setCache(cacheDir, 100 * 1000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        // The "time" parameter is left out of cache keys, so requests that differ only in it share
        // one entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}

package com.zhouyou.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for RxEasyHttp's {@code com.zhouyou.http.EasyHttp} (not served by any registry).
 * Holds the base URL and one OkHttp client, and starts the POST requests the app builds with
 * {@link #post(String)}. Written from the app's calls.
 */
public final class EasyHttp {

    private static EasyHttp instance;

    private Application context;
    private String baseUrl;
    private final OkHttpClient okHttpClient;
    private final Handler mainHandler;

    private EasyHttp() {
        // 与原库相同的超时：连接/读/写各 60 秒；POST 不做额外重试
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized EasyHttp getInstance() {
        if (instance == null) {
            instance = new EasyHttp();
        }
        return instance;
    }

    public static void init(Application app) {
        getInstance().context = app;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}

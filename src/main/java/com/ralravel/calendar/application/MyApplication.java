package com.ralravel.calendar.application;

import android.app.Activity;
import android.app.Application;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.ralravel.calendar.utils.ToastUtils;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Application: sets up preferences, the database, toasts and the shared HTTP client, and keeps the
 * list of open activities (BaseActivity adds each on create and removes it on destroy).
 */
public class MyApplication extends Application {

    /**
     * When this system property holds a base URL (e.g. http://127.0.0.1:PORT), requests for the two
     * API hosts go to ${base}/HOST/PATH instead. Read on every request.
     */
    private static final String STUBS_URL = "calendar.stubs.url";
    private static final String JISU_HOST = "api.jisuapi.com";
    private static final String MAKER_HOST = "api.gtdev5.com";

    /**
     * Sends a request for https://HOST/PATH?QUERY (HOST one of the two API hosts) to
     * ${base}/HOST/PATH?QUERY while the property is set. Method, headers and body stay as they were.
     */
    private static final Interceptor STUBS_REDIRECT = chain -> {
        Request request = chain.request();
        String base = System.getProperty(STUBS_URL);
        HttpUrl url = request.url();
        if (base != null && !base.isEmpty()
                && (JISU_HOST.equals(url.host()) || MAKER_HOST.equals(url.host()))) {
            HttpUrl target = HttpUrl.get(base + "/" + url.host() + url.encodedPath())
                    .newBuilder()
                    .encodedQuery(url.encodedQuery())
                    .build();
            request = request.newBuilder().url(target).build();
        }
        return chain.proceed(request);
    };

    private static MyApplication instance;
    private static List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SpUtils.getInstance().init(this);
        LitePal.initialize(this);
        ToastUtils.init(this);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(STUBS_REDIRECT)
                .build();
        OkHttpUtils.initClient(client);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Called from BaseActivity.onDestroy: the activity leaves the list.
     */
    public void doForFinish(Activity activity) {
        activities.remove(activity);
    }
}

/*
 * Stand-in for the maker SDK's server client: each call posts a form to https://api.gtdev5.com/<path>
 * over the app's shared OkHttp client and answers the callback on the main thread.
 */
package com.gtdev5.geetolsdk.mylibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    public static final String BASE_URL = "https://api.gtdev5.com/";

    private static HttpUtils instance;

    private final Gson gson = new Gson();

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /** Registers this device with the maker's server. */
    public void postRegister(BaseCallback<ResultBean> callback) {
        post(BASE_URL + "app/register", MapUtils.getCurrencyMap(), callback);
    }

    /** Fetches share link, switches and upload settings, and keeps them in DataSaveUtils. */
    public void postUpdate(BaseCallback<UpdateBean> callback) {
        post(BASE_URL + "app/update", MapUtils.getCurrencyMap(), callback, bean -> {
            UpdateBean update = (UpdateBean) bean;
            if (update != null && update.getIssucc()) {
                DataSaveUtils.getInstance().saveUpdate(update);
            }
        });
    }

    /** Asks whether a newer version than this one is published. */
    public void postNews(BaseCallback<GetNewBean> callback) {
        post(BASE_URL + "app/news", MapUtils.getCurrencyMap(), callback);
    }

    /** Has the server send a login code to tel; the answer's code is the key to send back with it. */
    public void getVarCode(String tel, String tpl, String sign, BaseCallback<ResultBean> callback) {
        Map<String, String> params = MapUtils.getCurrencyMap();
        params.put("tel", tel);
        params.put("tpl", tpl);
        params.put("sign", sign);
        post(BASE_URL + "sms/send", params, callback);
    }

    /** Logs in with the code sent to tel; the answer's data holds the account id and key. */
    public void userCodeLogin(String tel, String smscode, String smskey, BaseCallback<DataResultBean<LoginInfoBean>> callback) {
        Map<String, String> params = MapUtils.getCurrencyMap();
        params.put("tel", tel);
        params.put("smscode", smscode);
        params.put("smskey", smskey);
        post(BASE_URL + "user/codelogin", params, callback);
    }

    public <T> void post(String url, Map<String, String> params, BaseCallback<T> callback) {
        post(url, params, callback, null);
    }

    private interface OnParsed {
        void onParsed(Object bean);
    }

    private <T> void post(String url, Map<String, String> params, final BaseCallback<T> callback, final OnParsed onParsed) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        final Request request = new Request.Builder().url(url).post(form.build()).build();
        callback.onRequestBefore();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                if (!response.isSuccessful()) {
                    response.close();
                    new Handler(Looper.getMainLooper()).post(() -> callback.onError(response, code, new IOException("HTTP " + code)));
                    return;
                }
                T bean;
                try {
                    String body = response.body().string();
                    bean = gson.fromJson(body, callback.mType);
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onError(response, code, e));
                    return;
                }
                if (onParsed != null) {
                    onParsed.onParsed(bean);
                }
                final T result = bean;
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(response, result));
            }
        });
    }
}

/*
 * Stand-in for okhttputils' RequestCall: runs the request on okhttp3's async dispatcher and hands
 * the parsed answer, or the failure (non-2xx included), to the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    /**
     * Every callback here gets the fixed id 0, whereas okhttputils passes the id set on the
     * request builder.
     */
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpUtils utils = OkHttpUtils.getInstance();
        final Handler delivery = utils.getDelivery();
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                delivery.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (call.isCanceled()) {
                        throw new IOException("Canceled!");
                    }
                    if (!r.isSuccessful()) {
                        throw new IOException("request failed, response code: " + r.code());
                    }
                    final T result = callback.parseNetworkResponse(r, id);
                    delivery.post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    delivery.post(() -> callback.onError(call, e, id));
                }
            }
        });
    }
}

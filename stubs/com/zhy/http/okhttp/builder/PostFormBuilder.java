/*
 * Stand-in for okhttputils' form POST builder: the parameters go into a url-encoded form body.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), String.valueOf(e.getValue()));
        }
        Request request = new Request.Builder().url(url).tag(tag).post(body.build()).build();
        return new RequestCall(request);
    }
}

/*
 * Stand-in for the maker SDK's request callback: the answer is parsed with Gson into the type
 * argument of the subclass, and every method runs on the main thread.
 */
package com.gtdev5.geetolsdk.mylibrary.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseCallback<T> {
    public final Type mType;

    public BaseCallback() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("BaseCallback needs a type argument");
        }
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public abstract void onRequestBefore();

    public abstract void onFailure(Request request, Exception e);

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code, Exception e);
}

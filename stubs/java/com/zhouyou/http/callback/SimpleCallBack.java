package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/**
 * Stand-in for RxEasyHttp's {@code com.zhouyou.http.callback.SimpleCallBack} (not served by any
 * registry). Exactly one of the two methods is called per request, on the main thread:
 * {@link #onSuccess} with the raw body of any 2xx answer, {@link #onError} otherwise.
 */
public abstract class SimpleCallBack<T> {

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}

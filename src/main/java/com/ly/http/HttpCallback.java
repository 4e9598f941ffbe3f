package com.ly.http;

import java.io.IOException;

/**
 * What HttpUtils hands a response to. convert runs on the worker thread; the other calls arrive
 * on the main thread.
 */
public abstract class HttpCallback<T> {

    /**
     * Throwing here sends the request to onFail instead of onSuccess.
     */
    protected abstract T convert(byte[] body) throws IOException;

    public abstract void onSuccess(T result);

    public abstract void onFail(String result);

    public abstract void onLoading(long total, long progress);
}

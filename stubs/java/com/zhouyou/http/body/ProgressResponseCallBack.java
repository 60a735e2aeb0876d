package com.zhouyou.http.body;

/**
 * Stand-in for RxEasyHttp's {@code com.zhouyou.http.body.ProgressResponseCallBack} (not served by
 * any registry): upload progress of a file part, called on OkHttp's thread while the body is written.
 */
public interface ProgressResponseCallBack {
    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}

package com.zhouyou.http.exception;

/**
 * Stand-in for RxEasyHttp's {@code com.zhouyou.http.exception.ApiException} (not served by any
 * registry). Handed to {@code SimpleCallBack.onError} for a non-2xx answer (code = HTTP status)
 * or a network failure (code = -1).
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

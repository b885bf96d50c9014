/*
 * Carries the outcome of one HTTP call back to the caller. success() stores the data and sets
 * success to true, while failure() stores a code, message and error with success false. The
 * setters return this, so HttpGetRequest and HttpPostJsonRequest can chain the code, message and
 * headers onto a success result.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.text.TextUtils;

import java.util.Map;

public class CallResult<T> {

    public boolean success;
    public BaseRequest request;
    public T data;
    public int code;
    public String message;
    public Throwable error;
    public Map<String, String> headers;

    /**
     * On a success result the code stays 0 and the headers stay null until setCode and setHeaders
     * are chained on.
     */
    public static <T> CallResult<T> success(final BaseRequest request, final T data) {
        return new CallResult<T>(request, data, true);
    }

    /**
     * A code of -1 from HttpGetRequest and HttpPostJsonRequest marks a failure with no HTTP status, either a null
     * response or a thrown error.
     */
    public static <T> CallResult<T> failure(final BaseRequest request, final int code, final String message, final Throwable error) {
        return new CallResult<T>(request, code, message, error, false);
    }

    private CallResult(BaseRequest request, T data, boolean success) {
        this.success = success;
        this.request = request;
        this.data = data;
    }

    private CallResult(BaseRequest request, int code, String message, Throwable error, boolean success) {
        this.success = success;
        this.request = request;
        this.code = code;
        this.message = message;
        this.error = error;
    }

    /**
     * Returns null for a null or empty name, and also when no headers were attached, which
     * includes every failure result. Otherwise it is a lookup by exact key in the stored map.
     */
    public String getHeader(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (this.headers != null) {
            return this.headers.get(name);
        }
        return null;
    }

    public CallResult setCode(int code) {
        this.code = code;
        return this;
    }

    public CallResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public CallResult setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }
}

/*
 * Runs a blocking GET through the OkHttp client that LuckyCatNetwork provides at construction, and
 * turns the response into a CallResult<String>. buildRequest copies the url, the body object and
 * the headers from BaseRequest. execute then reads the response body as text and the response
 * headers as a map through ResponseConverter.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import okhttp3.OkHttpClient;
import android.content.Context;
import android.os.Handler;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import java.util.Iterator;
import java.util.Map;

/**
 * get请求
 */
public class HttpGetRequest extends BaseRequest<HttpGetRequest> {

    private OkHttpClient httpClient;
    private Context context;
    private Handler handler;

    public HttpGetRequest() {
        this.httpClient = LuckyCatNetwork.INSTANCE.getClient();
        this.context = LuckyCatNetwork.INSTANCE.getAppContext();
        this.handler = LuckyCatNetwork.INSTANCE.getMainHandler();
    }

    /**
     * A non-2xx status gives a failure carrying the HTTP code and message. Any throwable from the
     * call gives code -1 with the message "known:" followed by the exception text. For example, a
     * 404 yields success false with code 404. buildRequest runs before the try, so the url must be
     * set and valid before execute is called.
     */
    public CallResult<String> execute() {
        Request request = buildRequest();
        Response response = null;
        try {
            response = this.httpClient.newCall(request).execute();
            if (response == null) {
                return CallResult.failure(this, -1, "", null);
            } else if (!response.isSuccessful()) {
                return CallResult.failure(this, response.code(), response.message(), null);
            } else {
                int httpCode = response.code();
                String httpMessage = response.message();
                String data = ResponseConverter.bodyToString(response.body());
                Map<String, String> headerMap = ResponseConverter.headersToMap(response);
                return CallResult.success(this, data).setCode(httpCode).setMessage(httpMessage).setHeaders(headerMap);
            }
        } catch (Throwable e) {
            String errorMessage = "known";
            if (e != null) {
                errorMessage += ":" + e.toString();
            }
            return CallResult.failure(this, -1, errorMessage, e);
        } finally {
            // Closes the body whenever a response exists, which on success is after bodyToString
            // has read it. Errors from close are ignored.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Throwable e) { }
            }
        }
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        builder.url(this.url);
        if (body != null) {
            // The tag is attached only to the OkHttp Request object and is not sent as request
            // content.
            builder.tag(this.body);
        }
        if (this.headers != null && !this.headers.isEmpty()) {
            Headers requestHeaders = buildHeaders(this.headers);
            if (requestHeaders != null) {
                builder.headers(requestHeaders);
            }
        }
        return builder.build();
    }

    /**
     * Returns null for an empty map, so buildRequest leaves the builder's headers untouched.
     */
    private Headers buildHeaders(Map<String, String> headerMap) {
        Headers.Builder requestHeaderser = new Headers.Builder();
        if (headerMap != null && !headerMap.isEmpty()) {
            Iterator<String> keys = headerMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                requestHeaderser.add(key, headerMap.get(key));
            }
            return requestHeaderser.build();
        }
        return null;
    }
}

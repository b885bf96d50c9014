/*
 * Runs a blocking POST with a JSON text body through the OkHttp client from LuckyCatNetwork and
 * returns a CallResult<String>. buildRequest copies the url, the body tag and the headers, then
 * attaches a body built from bodyText. The response handling matches HttpGetRequest: a non-2xx
 * status gives its HTTP code, a throwable gives -1, and success carries the body text, code,
 * message and headers.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;

import android.content.Context;
import android.os.Handler;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

public class HttpPostJsonRequest extends BaseRequest<HttpPostJsonRequest> {

    private OkHttpClient httpClient;
    private Context context;
    private Handler handler;
    /**
     * Parsed once per request and used as the media type of the encoded JSON body.
     */
    private final MediaType jsonMediaType;

    public HttpPostJsonRequest() {
        this.jsonMediaType = MediaType.parse("application/json;charset=utf-8");
        this.httpClient = LuckyCatNetwork.INSTANCE.getClient();
        this.context = LuckyCatNetwork.INSTANCE.getAppContext();
        this.handler = LuckyCatNetwork.INSTANCE.getMainHandler();
    }

    /**
     * Same result rules as the GET request: a non-2xx status yields its code and message, and any
     * throwable yields -1 with "known:" plus the exception text.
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
        if (this.body != null) {
            builder.tag(this.body);
        }
        if (this.headers != null && !this.headers.isEmpty()) {
            // 设置请求头
            Headers requestHeaders = buildHeaders(this.headers);
            if (requestHeaders != null) {
                builder.headers(requestHeaders);
            }
        }
        // 设置请求json内容
        RequestBody requestBody = buildJsonBody(this.bodyText);
        // post() receives whatever buildJsonBody returned, so bodyText and a Content-Type header
        // must both be set before execute is called.
        builder.post(requestBody);
        return builder.build();
    }

    /**
     * Produces a body only when bodyText is non-empty and the headers hold a Content-Type exactly
     * equal to "application/json". A missing header, or a value such as "application/json;
     * charset=utf-8", yields null. The text is encoded as UTF-8 and labelled with jsonMediaType.
     */
    private RequestBody buildJsonBody(String bodyText) {
        if (bodyText != null && !bodyText.isEmpty()) {
            RequestBody requestBody = null;
            try {
                // 仅当Content-Type为application/json时才生成body
                if (this.headers != null && this.headers.containsKey("Content-Type") && "application/json".equals(this.headers.get("Content-Type"))) {
                    requestBody = new ByteArrayBody(this.jsonMediaType, bodyText.getBytes(StandardCharsets.UTF_8));
                }
            } catch (Throwable e) { }
            return requestBody;
        } else {
            return null;
        }
    }

    /**
     * Returns null for an empty map, so no headers are set on the builder.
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

/*
 * Turns an OkHttp response into plain values: the body into a string and the headers into a map.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseConverter {

    public static String bodyToString(ResponseBody body) throws IOException {
        // A null body gives "" rather than null. string() reads the body to its end, so it can be
        // read only once.
        return body == null ? "" : body.string();
    }

    /**
     * One entry per header name, with its last value.
     */
    public static Map<String, String> headersToMap(Response response) {
        Map<String, String> map = new HashMap<>();
        for (String name : response.headers().names()) {
            map.put(name, response.header(name));
        }
        return map;
    }
}

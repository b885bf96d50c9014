package com.bytedance.pangrowthsdk.luckycat.repackage;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the luckycat calls through the network's request classes. Both block the calling thread.
 */
public class NetworkClient {

    public static CallResult get(String url, Map<String, String> headers, boolean forTTNet) {
        HttpGetRequest request = LuckyCatNetwork.INSTANCE.createGetRequest().setUrl(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        return request.execute();
    }

    /**
     * The params are sent as a JSON body.
     */
    public static CallResult post(String url, Map<String, Object> params, Map<String, String> headers, boolean forTTNet) {
        HttpPostJsonRequest request = LuckyCatNetwork.INSTANCE.createPostJsonRequest().setUrl(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        request.addHeader("Content-Type", "application/json");
        return request.setBodyText(new JSONObject(params).toString()).execute();
    }
}

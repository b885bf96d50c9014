// Stand-in for the reward SDK, which no registry serves: the host's network config.
package com.bytedance.ug.product.luckycat.impl.config;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;

import org.json.JSONObject;

import java.util.Map;

public interface ILuckyCatToBNetworkConfig {

    String getHost();

    String getUrlPrefix();

    String getPageUrlPrefix();

    String getAccountHost();

    NetResponse executeGet(String url, Map<String, String> headers, boolean forTTNet);

    NetResponse executePost(String url, JSONObject body, Map<String, String> headers, boolean forTTNet);

    int checkResponseException(Throwable e);

    String filterUrlOnUIThread(Context context, String url);
}

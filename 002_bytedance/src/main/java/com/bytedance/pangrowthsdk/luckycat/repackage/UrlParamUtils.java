package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.net.Uri;

import java.util.Map;

public class UrlParamUtils {

    /**
     * Appends each entry as a query parameter; the url is returned as it is when there is none.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}

/*
 * Supplies the reward SDK's network settings, a fixed host and fixed path prefixes, and runs its
 * GET and POST calls through NetworkClient, wrapping each result as a NetResponse. Each call
 * copies the caller's headers, adds environment-routing headers when the red-package config
 * enables them, then reports one "pangrowth_luckycat_network_response" event to both MonitorHelper
 * and AppLogHelper. Any exception is logged, and the method returns whatever response was set by
 * then, NetResponse.DEFAULT if wrapping never happened.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.bytedance.pangrowthsdk.luckycat.api.MonitorHelper;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LuckyCatNetworkConfig implements ILuckyCatToBNetworkConfig {
    @Override
    public String getHost() {
        LogUtils.e("ILuckyCat", "getHost()");
        return "https://reward-api.example";
    }

    @Override
    public String getUrlPrefix() {
        return "luckycat/open";
    }

    @Override
    public String getPageUrlPrefix() {
        return "luckycat/open_fission_falcon";
    }

    @Override
    public String getAccountHost() {

        LogUtils.e("ILuckyCat", "getAccountHost() null");
        // No account host is configured; every call returns null.
        return null;
    }

    @Override
    public NetResponse executeGet(String url, Map<String, String> headers, boolean forTTNet) {
        LogUtils.d("ILuckyCat", "get url:" + url);

        // Starts as DEFAULT so that a null CallResult, or an exception before wrapping, still
        // returns a non-null response.
        NetResponse response = NetResponse.DEFAULT;
        long startTime = SystemClock.elapsedRealtime();
        try {
            // The copy leaves the caller's map untouched; the config headers added next overwrite
            // any caller header with the same name.
            Map<String, String> newHeaders = new HashMap<>();
            if (!(headers == null || headers.isEmpty())) {
                for (String key : headers.keySet()) {
                    newHeaders.put(key, headers.get(key));
                }
            }
            // Both headers are added only when the flag is on and the header value is non-empty.
            if (RedPackageManager.getRedConfig().isPPE() && RedPackageManager.getRedConfig().getPpeHeader() != null && !RedPackageManager.getRedConfig().getPpeHeader().isEmpty()) {
                newHeaders.put("x-tt-env", RedPackageManager.getRedConfig().getPpeHeader());
                newHeaders.put("x-use-ppe", "1");
            }

            // This check is independent of the one above, so neither, either or both sets of
            // headers may be added.
            if (RedPackageManager.getRedConfig().isFEPPE() && RedPackageManager.getRedConfig().getFePpeHeader() != null && !RedPackageManager.getRedConfig().getFePpeHeader().isEmpty()) {
                newHeaders.put("x-tt-env-fe", RedPackageManager.getRedConfig().getFePpeHeader());
            }

            CallResult result = NetworkClient.get(url, newHeaders, forTTNet);
            if (result != null) {
                // Null data becomes "". Data that is not a String throws ClassCastException here,
                // which the catch handles, so the call returns DEFAULT and no event is sent.
                response = new NetResponse(result.success, result.code, result.message, result.data != null ? (String) result.data : "");
            }
            Map<String, String> dimensions = new HashMap<>();
            dimensions.put("method", "get");
            // The code is stored as a string here because dimension values are strings; it is sent
            // again as a number in the metrics below.
            dimensions.put("code_str", String.valueOf(response.getCode()));
            dimensions.put("msg", response.getMsg() != null ? response.getMsg() : "");
            Uri uri = Uri.parse(url);
            dimensions.put("path", uri.getPath() != null ? uri.getPath() : "");
            dimensions.put("url", url);
            // With a null result the log id is the empty string.
            dimensions.put("log_id", result != null ? result.getHeader("X-Tt-Logid") : "");


            Map<String, Double> metric = new HashMap<>();
            // elapsedRealtime ignores wall-clock changes. The duration covers the header setup, the
            // call and the wrapping.
            long duration = SystemClock.elapsedRealtime() - startTime;
            // Adding 0.0 widens the value to double for the metric map, so 153 ms becomes 153.0.
            metric.put("duration", duration + 0.0);
            metric.put("code", response.getCode() + 0.0);
            // One event name is sent twice: to the monitor as string dimensions and number metric
            // maps, and to the event log as one JSON object with numeric duration and code.
            MonitorHelper.instance.monitorEvent("pangrowth_luckycat_network_response", dimensions, metric);
            // The dimensions are copied into the JSON object, then duration and code are added as
            // a long and an int, not as strings.
            JSONObject jsonObject = new JSONObject(dimensions);
            jsonObject.put("duration", duration);
            jsonObject.put("code", response.getCode());
            AppLogHelper.instance.onEventV3("pangrowth_luckycat_network_response", jsonObject);
        } catch (Exception e) {
            // Reporting runs after the response is set, so a failure while reporting still returns
            // the real response.
            LogUtils.e("ILuckyCat", "exception executeGet():" + e.getMessage());
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public NetResponse executePost(String url, JSONObject body, Map<String, String> headers, boolean forTTNet) {
        LogUtils.d("ILuckyCat", "post url:" + url);

        // Timing starts before the body is converted, so the reported duration includes that
        // conversion.
        long startTime = SystemClock.elapsedRealtime();
        Map<String, Object> params = new HashMap<String, Object>();
        // Only top-level keys are copied, via opt; nested objects and arrays stay as JSON values.
        // This loop sits outside the try block.
        if (!(body == null || body.length() == 0)) {
            Iterator<String> iterator = body.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, body.opt(key));
            }
        }
        NetResponse response = NetResponse.DEFAULT;
        try {
                Map<String, String> newHeaders = new HashMap<>();
                if (!(headers == null || headers.isEmpty())) {
                    for (String key : headers.keySet()) {
                        newHeaders.put(key, headers.get(key));
                    }
                }
                if (RedPackageManager.getRedConfig().isPPE() && RedPackageManager.getRedConfig().getPpeHeader() != null && !RedPackageManager.getRedConfig().getPpeHeader().isEmpty()) {
                    newHeaders.put("x-tt-env", RedPackageManager.getRedConfig().getPpeHeader());
                    newHeaders.put("x-use-ppe", "1");
                }
                if (RedPackageManager.getRedConfig().isFEPPE() && RedPackageManager.getRedConfig().getFePpeHeader() != null && !RedPackageManager.getRedConfig().getFePpeHeader().isEmpty()) {
                    newHeaders.put("x-tt-env-fe", RedPackageManager.getRedConfig().getFePpeHeader());
                }


                // The body goes to the client as the params map, not as the original JSONObject.
                CallResult result = NetworkClient.post(url, params, newHeaders, forTTNet);
                if (result != null) {
                    response = new NetResponse(result.success, result.code, result.message, result.data != null ? (String) result.data : "");
                }
                Map<String, String> dimensions = new HashMap<>();
                dimensions.put("method", "post");
                dimensions.put("code_str", String.valueOf(response.getCode()));
                dimensions.put("msg", response.getMsg() != null ? response.getMsg() : "");
                Uri uri = Uri.parse(url);
                dimensions.put("path", uri.getPath() != null ? uri.getPath() : "");
                dimensions.put("url", url);
                dimensions.put("log_id", result != null ? result.getHeader("X-Tt-Logid") : "");

                Map<String, Double> metric = new HashMap<>();
                // Same timing and reporting as executeGet, with method "post".
                long duration = SystemClock.elapsedRealtime() - startTime;
                metric.put("duration", duration + 0.0);
                metric.put("code", response.getCode() + 0.0);
                MonitorHelper.instance.monitorEvent("pangrowth_luckycat_network_response", dimensions, metric);
                JSONObject jsonObject = new JSONObject(dimensions);
                jsonObject.put("duration", duration);
                jsonObject.put("code", response.getCode());
                AppLogHelper.instance.onEventV3("pangrowth_luckycat_network_response", jsonObject);

        } catch (Exception e) {
            LogUtils.e("ILuckyCat", "exception request executePost():" + e.getMessage());
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public int checkResponseException(Throwable e) {
        LogUtils.e("ILuckyCat", "checkResponseException:" + (e == null ? "null" : e.getMessage()));
        // Logs the throwable, or "null", and returns 0 for every input.
        return 0;
    }

    @Override
    public String filterUrlOnUIThread(Context context, String url) {
        LogUtils.d("ILuckyCat", "dimensions:" + url);
        // The URL is logged and returned unchanged.
        return url;
    }
}

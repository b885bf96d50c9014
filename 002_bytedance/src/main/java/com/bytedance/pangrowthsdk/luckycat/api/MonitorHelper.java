/*
 * Sends monitor events to the log service taken from RedPackageConfig, adding shared appid and did
 * dimensions to each. init must run first: until then mLogService is null and monitorEvent drops
 * every event without a trace. The MonitorEvent overload turns the SDK event into maps and goes
 * through the same path.
 */
package com.bytedance.pangrowthsdk.luckycat.api;

import com.bytedance.applog.AppLog;
import com.bytedance.pangrowthsdk.luckycat.api.basic.log.ILogService;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageConfig;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 监控数据的帮助类
 */

public class MonitorHelper {
    private static String TAG = "MonitroHelper";

    /**
     * One eagerly built shared instance; init and monitorEvent are reached through it.
     */
    public static MonitorHelper instance = new MonitorHelper();

    private ILogService mLogService;

    /**
     * 固定的属性<key,value>对
     */
    public Map<String, String> commonMonitorDimensions = new HashMap<String, String>();

    public void init(final RedPackageConfig config) {
        mLogService = config.getLogService();
        commonMonitorDimensions.put("appid", String.valueOf(config.getmAppId()));
        // The did is read once, here. If AppLog has none yet, the stored value stays as it was
        // read until init runs again.
        commonMonitorDimensions.put("did", AppLog.getDid());
    }

    public void monitorEvent(String serviceName, Map<String, String> dimensions, Map<String, Double> metric) {
        if (null == dimensions) {
            dimensions = new HashMap<String, String>();
        }

        // putAll writes into the caller's map, so a map passed in comes back with appid and did
        // added, and those two keys override any values the caller set.
        dimensions.putAll(commonMonitorDimensions);

        if (null == metric) {
            metric = new HashMap<String, Double>();
        }
        if (mLogService != null) {
            mLogService.onMonitorEvent(serviceName, dimensions, metric);
        }
    }

    public void monitorEvent(MonitorEvent event) {
        Map<String, String> dimensions = new HashMap<String, String>();
        // "status" survives only when the event has no category, because a non-null category
        // replaces this map entirely.
        dimensions.put("status", String.valueOf(event.getStatus()));
        if (event.getCategory() != null) {
            try {
                dimensions = event.getCategory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Map<String, Double> metric = null;
        if (event.getMetric() != null) {
            try {
                // A null metric is left for the other overload, which replaces it with an empty
                // map.
                metric = event.getMetric();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        monitorEvent(event.getServiceName(), dimensions, metric);
    }

}

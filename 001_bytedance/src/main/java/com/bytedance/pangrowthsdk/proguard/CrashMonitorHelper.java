/*
 * Starts two kinds of monitoring. initCrashMonitor registers crash capture for the listed package
 * prefixes and keeps the result in the public static monitorCrash. Any Throwable from that setup
 * is logged and swallowed, so the host keeps running. initMonitor builds a JSON header of app and
 * device fields and registers config and report endpoints for the aid. It then starts the SDK
 * monitor with a callback that supplies the current AppLog session id.
 */
package com.bytedance.pangrowthsdk.proguard;

import android.content.Context;
import android.util.Log;

import com.apm.insight.MonitorCrash;
import com.bytedance.applog.AppLog;
import com.bytedance.framwork.core.apm.SDKMonitor;
import com.bytedance.framwork.core.apm.SDKMonitorUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class CrashMonitorHelper {
    private static final String TAG = "APMHelper";
    public static MonitorCrash monitorCrash;
    /**
     * Passed to initSDK as the packages to monitor; ignorePackages is empty, so no package is
     * excluded.
     */
    private static final String[] monitorPackages = {"com.bytedance.pangrowthsdk", "com.bytedance.ug",
            "com.bytedance.pangolin.game"};

    private static final String[] ignorePackages = {};

    public static void initCrashMonitor(Context context) {
        try {
            monitorCrash = MonitorCrash.initSDK(context, "YOUR_APM_AID",
                    1_020L, "1.0.2.0",
                    monitorPackages, ignorePackages);
        } catch (Throwable e){
            Log.d(TAG, "apm init error, check ignore", e);
        }
    }

    public static void initMonitor(final Context context, int hostAid) {
        String apm_aid = "YOUR_APM_AID";
        JSONObject header = new JSONObject();
        try {
            header.put("aid", apm_aid);
            header.put("device_id", AppLog.getDid());
            header.put("host_aid", hostAid);
            header.put("app_version", "6.7.3");
            header.put("channel", "release");
            header.put("update_version_code", String.valueOf(1_020));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both endpoint lists are registered under the same aid before initMonitor runs with that
        // aid.
        SDKMonitorUtils.setConfigUrl(apm_aid, Arrays.asList("https://monitor.example/settings/get"));
        SDKMonitorUtils.setDefaultReportUrl(apm_aid, Collections.singletonList("https://monitor.example/monitor/collect/c/performance/"));
        // The application context is used so the monitor does not keep a reference to an Activity
        // passed in as context.
        SDKMonitorUtils.initMonitor(context.getApplicationContext(), apm_aid, header, true,
                new SDKMonitor.IGetExtendParams() {
                    public String getSessionId() {
                        return AppLog.getSessionId();
                    }

                    public Map<String, String> getCommonParams() {
                        // Returning null supplies no extra common parameters.
                        return null;
                    }
                });
    }
}

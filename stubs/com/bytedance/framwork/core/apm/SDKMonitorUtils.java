// Stand-in for the event monitor SDK, which no registry serves: keeps the settings of each app id
// and hands out its monitor.
package com.bytedance.framwork.core.apm;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKMonitorUtils {

    private static final Map<String, SDKMonitor> sMonitors = new HashMap<>();
    private static final Map<String, List<String>> sConfigUrls = new HashMap<>();
    private static final Map<String, List<String>> sReportUrls = new HashMap<>();
    private static final Map<String, JSONObject> sHeaders = new HashMap<>();

    public static synchronized void setConfigUrl(String aid, List<String> urls) {
        sConfigUrls.put(aid, urls);
    }

    public static synchronized void setDefaultReportUrl(String aid, List<String> urls) {
        sReportUrls.put(aid, urls);
    }

    public static synchronized void initMonitor(Context context, String aid, JSONObject header, boolean isMainProcess,
                                                SDKMonitor.IGetExtendParams params) {
        sHeaders.put(aid, header);
        getInstance(aid);
    }

    public static synchronized JSONObject getHeader(String aid) {
        return sHeaders.get(aid);
    }

    public static synchronized SDKMonitor getInstance(String aid) {
        SDKMonitor monitor = sMonitors.get(aid);
        if (monitor == null) {
            monitor = new SDKMonitor();
            sMonitors.put(aid, monitor);
        }
        return monitor;
    }
}

// Stand-in for the reward SDK, which no registry serves: the host's event log config.
package com.bytedance.ug.product.luckycat.impl.config;

import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import org.json.JSONObject;

import java.util.Map;

public interface ILuckyCatToBAppLogConfig {

    String getDeviceId();

    String getInstallId();

    String getSsId();

    void onAppLogEvent(String eventName, JSONObject params);

    void putCommonParams(Map<String, String> params, boolean isEncryption);

    void setAppLogInfo(String userUniqueID, String ssID);

    void setAbSDKVersion(String abSdkVersion);

    void onMonitorEvent(MonitorEvent event);

    void onALogEvent(int level, String tag, String msg, Throwable e);

    String addCommonParams(String url, boolean isEncryption);
}

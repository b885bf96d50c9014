/*
 * Routes event logging and common request parameters from the lucky-cat side to the AppLog library
 * through one shared instance. Events from both onEventV3 and onAppLogEvent go through logEvent.
 * logEvent lets an optional ILogService add common params before the event is logged and sent.
 * Both parameter methods add a _csr flag when the red-package config is not in SSR mode.
 * setLogService should be called before events flow, or the service-provided params are left out.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.Level;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthLog;
import com.bytedance.pangrowthsdk.luckycat.api.MonitorHelper;
import com.bytedance.pangrowthsdk.luckycat.api.basic.log.ILogService;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppLogConfig;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppLogHelper implements IPangrowthLog, ILuckyCatToBAppLogConfig {

    /**
     * Eagerly created; the constructor is private, so this is the only instance.
     */
    public static AppLogHelper instance = new AppLogHelper();

    private ILogService logService;

    public void setLogService(ILogService logService) {
        this.logService = logService;
    }

    private AppLogHelper() {

    }

    @Override
    public void onEventV3(String event, JSONObject param) {
        logEvent(event, param);
    }

    @Override
    public String getDeviceId() {
        return AppLog.getDid();
    }

    @Override
    public String getInstallId() {
        return AppLog.getIid();
    }

    @Override
    public String getSsId() {
        return AppLog.getSsid();
    }

    @Override
    public void onAppLogEvent(String eventName, JSONObject params) {
        logEvent(eventName, params);
    }

    @Override
    public void putCommonParams(Map<String, String> params, boolean isEncryption) {
        // _csr=1 is added only outside SSR mode, and before the map is handed to AppLog.
        if (!RedPackageManager.getRedConfig().isSSR()) {
            params.put("_csr", "1");
        }
        AppLog.putCommonParams(SdkGlobals.getContext(), params, isEncryption, Level.L1);
    }

    @Override
    public void setAppLogInfo(final String userUniqueID, final String ssID) {
        AppLog.setUserUniqueID(userUniqueID);
    }

    @Override
    public void setAbSDKVersion(String abSdkVersion) {
        AppLog.setExternalAbVersion(abSdkVersion);
    }

    private void logEvent(String event, JSONObject param) {
        // A null param becomes an empty object, so the service can add to it and toString in the
        // log line can't fail.
        if (param == null) {
            param = new JSONObject();
        }
        if(logService != null) {
            logService.addApplogCommonParams(param);
        }
        Log.d("RedPackageLog","event name = " + event + "  params = " + param.toString());
        AppLog.onEventV3(event, param);
    }

    @Override
    public void onMonitorEvent(MonitorEvent event) {
        MonitorHelper.instance.monitorEvent(event);
    }

    @Override
    public void onALogEvent(int level, String tag, String msg, Throwable e) {
        if (logService != null) {
            logService.onALogEvent(level, tag, msg, e);
        }
    }

    @Override
    public String addCommonParams(String url, boolean isEncryption) {
        // AppLog's network params are added to the URL first; then the service's URL params and
        // the _csr flag are appended on top, so a URL carries both sets.
        String urlWithParams = AppLog.addNetCommonParams(SdkGlobals.getContext(), url, isEncryption, Level.L1);
        Map<String, String> params = new HashMap<>();
        if (logService != null) {
            logService.addUrlCommonParams(params);
        }
        if (!RedPackageManager.getRedConfig().isSSR()) {
            params.put("_csr", "1");
        }
        return UrlParamUtils.appendParams(urlWithParams, params);
    }
    
}

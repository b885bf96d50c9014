/*
 * Supplies the LuckyCat SDK with app settings and routes its schema clicks back to the host's
 * AbsRedPackageCustomFunc. Device identifiers follow IPrivacyConfig. With no privacy config, or
 * when it allows an id, the value is obtained here: the OAID from the AppLog observer callback and
 * the Android ID from DeviceIdUtils. Otherwise the host's own value is returned. openSchema sorts
 * schemas by URI host into mini-app, DP content and everything else. getExtraConfig builds a fixed
 * JSON of feature switches, error-code messages and the task tab URL.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.pangrowth.ttnet.SecManager;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPrivacyConfig;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageConfig;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPackageConfigImpl implements IOaidObserver, ILuckyCatToBAppConfig {

    private final String logTag = "RedPackageConfig";
    private final AbsRedPackageCustomFunc customFunc;
    private final RedPackageConfig redPackageConfig;
    private final IPrivacyConfig privacyConfig;
    /**
     * Starts empty and changes only when onOaidLoaded delivers a non-null id. getOaid returns it
     * only when privacy allows the OAID.
     */
    private String oaid = "";

    public RedPackageConfigImpl(AbsRedPackageCustomFunc customFunc, IPrivacyConfig privacyConfig, RedPackageConfig redPackageConfig) {
        this.customFunc = customFunc;
        this.redPackageConfig = redPackageConfig;
        this.privacyConfig = privacyConfig;
        if (this.privacyConfig == null || this.privacyConfig.isCanUseOaid()) {
            // 如果没有设置隐私配置 或 允许使用oaid，那么设置oaid监听，否则使用外部设置的值
            AppLog.setOaidObserver(this);
        }
    }

    @Override
    public void onOaidLoaded(Oaid oaid) {
        // A null id leaves the previously stored value in place rather than clearing it.
        if (oaid.id != null) {
            this.oaid = oaid.id;
        }
    }

    @Override
    public int getAppId() {
        // Falls back to 0 when the configured id is null or not a number, because parseInt throws
        // and the catch only logs. For example, "5001" gives 5001 and "abc" gives 0.
        int appId = 0;
        try {
            String appIdStr = RedPackageManager.getRedConfig().getmAppId();
            LogUtils.d(this.logTag, "getAppId(): " + appIdStr);
            appId = Integer.parseInt(appIdStr);
        } catch (Exception e) {
            LogUtils.e(this.logTag, "getAppId() " + e.getMessage());
        }

        return appId;
    }

    @Override
    public boolean openSchema(Context context, String schema) {
        // 拦截联盟对schema的打开，通过pangrowth对应的方法打开
        LogUtils.d(this.logTag, "openSchema:" + schema);
        // Returns true on every path, including an empty schema and a caught exception, so the
        // caller treats each schema as handled here.
        if (!TextUtils.isEmpty(schema)) {
            try {
                // 安全sdk上报点击事件
                SecManager.report(null, null, "click");
                Uri uri = Uri.parse(schema);
                LogUtils.d(this.logTag, "host :" + uri.getHost());

                // The choice looks only at the URI host. Both microapp and microgame go to
                // clickMicroAppButton, and a null customFunc still returns true.
                if (TextUtils.equals(uri.getHost(), "microapp") || TextUtils.equals(uri.getHost(), "microgame")) {
                    LogUtils.d(this.logTag, "openSchema:micro:" + (customFunc != null));
                    if (customFunc != null) {
                        customFunc.clickMicroAppButton(context, schema);
                    }
                    return true;
                } else if (TextUtils.equals(uri.getHost(), "opendp")) {
                    // When pangrowth initializes the DP SDK itself and that has not finished, the
                    // click is dropped. When the host initializes DP, the DP-initialized flag is
                    // not checked.
                    if (!SdkGlobals.getInstance().isDpInitialized() && SdkGlobals.getInstance().isPangrowthInnerInitDp()) {
                        LogUtils.e("luckycat", "pangrowth init dpsdk未初始化完成");
                        return true;
                    }
                    String type = uri.getQueryParameter("type");
                    LogUtils.d(this.logTag, "type:" + type);
                    // extraMap always carries from_luckycat=1, plus task_key when the query holds
                    // a non-empty one. For host opendp with query type=2&task_key=t1,
                    // clickDPButton receives NEWS and {from_luckycat=1, task_key=t1}.
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("from_luckycat", "1");
                    String taskKey = uri.getQueryParameter("task_key");
                    if (!TextUtils.isEmpty(taskKey)) {
                        extraMap.put("task_key", taskKey);
                    }
                    // Types 1, 2 and 3 map to DRAW_VIDEO, NEWS and GRID_VIDEO, and any other value
                    // is only logged. A missing type parameter makes the switch on a null String
                    // throw NullPointerException, which the catch below logs.
                    switch (type) {
                        case "1":
                            if (customFunc != null) {
                                customFunc.clickDPButton(context, DpSDKClickType.DRAW_VIDEO, extraMap);
                            }
                            break;
                        case "2":
                            if (customFunc != null) {
                                customFunc.clickDPButton(context, DpSDKClickType.NEWS, extraMap);
                            }
                            break;
                        case "3":
                            if (customFunc != null) {
                                customFunc.clickDPButton(context, DpSDKClickType.GRID_VIDEO, extraMap);
                            }
                            break;
                        default:
                            LogUtils.e(this.logTag, "default:" + type);
                            break;
                    }
                    return true;
                } else {
                    // Any other host goes to the host's own openSchema, and its return value is
                    // ignored.
                    LogUtils.e(this.logTag, "custom schema--->" + schema);
                    if (customFunc != null) {
                        customFunc.openSchema(context, schema);
                    }
                    return true;
                }
            } catch (Exception e) {
                LogUtils.e(this.logTag, "openSchema:" + e.getMessage());
                return true;
            }
        }
        return true;
    }

    /**
     * Does nothing, so a task-tab navigation request from the SDK has no effect here.
     */
    @Override
    public void goToTaskTab(Activity activity, String redCode) {
    }

    @Override
    public String getAccountPlatformId() {
        return null;
    }

    @Override
    public JSONObject getExtraConfig() {
        // Every value is a constant except task_tab_url, which depends on the SSR setting of the
        // red config.
        JSONObject object = new JSONObject();
        try {
            // 裂变相关 enable_fission （Boolean）
            object.put("enable_fission", true);
            // 开启弹窗 enable_pop_up_dialog（Boolean）
            object.put("enable_pop_up_dialog", false);
            // 开启弹窗 enable_profit_remind_dialog（Boolean）
            object.put("enable_profit_remind_dialog", false);
            object.put("auto_check_foreground", false);
            // 计步器相关 enable_pedometer（Boolean）
            object.put("enable_pedometer", false);
            // webview超时 enable_webview_time_out （Boolean）
            object.put("enable_webview_time_out", true);
            object.put("enable_red_dot", true);
            object.put("send_event_big_red_packet_data", false);
            object.put("enable_init_settings", false);
            object.put("show_red_packet_detail_from_task_done", true);
            object.put("show_big_red_packet", false);
            // The error-code map is filled in its own try, so a failure there still attaches
            // whatever codes were added before it.
            JSONObject errorCodes = new JSONObject();
            try {
                errorCodes.put("10011", "奖励已过期，试试先玩其他任务吧～");
                errorCodes.put("11003", "服务器开小差了，试试先玩其他任务吧～");
                errorCodes.put("10012", "您已经领取过红包了哦");
                errorCodes.put("10013", "您已经领取过红包了哦");
            } catch (Throwable throwable) { }
            object.put("had_received_red_packet_error_codes", errorCodes);
            String taskUrl = "https://reward-api.csjplatform.com/luckycat/open_fission_falcon/page/task";
            StringBuilder taskBuilder = new StringBuilder();
            taskBuilder.append(taskUrl);
            // When the page is not server-side rendered, "?_csr=1" is appended to the task URL.
            if (!RedPackageManager.getRedConfig().isSSR()) {
                taskBuilder.append("?_csr=1");
            }
            object.put("task_tab_url", taskBuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getAndroidId() {
        if (this.privacyConfig == null || this.privacyConfig.isCanUseAndroidId()) {
            // 如果没有设置隐私配置 或 允许使用AndroidId，那么自行获取 DeviceIdUtils.getAndroidId(context)
            return DeviceIdUtils.getAndroidId(SdkGlobals.getContext());
        } else {
            // Privacy forbids reading the id here, so the host's value is passed through
            // unchanged.
            return this.privacyConfig.getAndroidId();
        }
    }

    @Override
    public String getOaid() {
        if (this.privacyConfig == null || this.privacyConfig.isCanUseOaid()) {
            // 使用oaid监听回调中保存的值
            return oaid;
        } else {
            // The observer was never registered in this case, so the host's value is used instead
            // of the field.
            return this.privacyConfig.getOaid();
        }
    }

    @Override
    public Map<String, Object> getDebugSettings() {
        // Returns null when no RedPackageConfig was passed to the constructor.
        if (this.redPackageConfig != null) {
            return this.redPackageConfig.getDebugSettings();
        }
        return null;
    }
}

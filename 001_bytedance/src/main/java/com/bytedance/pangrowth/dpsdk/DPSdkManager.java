/*
 * Initializes the content SDK with values from an injected DPSdkConfigProvider. When
 * initialization completes, it registers DPCallback.instance as the luck callback and as the draw,
 * grid and news listener. setConfigProvider has to come before initSdk: without a provider
 * getAppName returns null and initSdk returns without initializing anything. The manager
 * implements the provider interface itself and delegates each getter, returning null or false when
 * no provider is set.
 */
package com.bytedance.pangrowth.dpsdk;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.dp.DPLuck;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;

public class DPSdkManager implements DPSdkConfigProvider {
    public static final DPSdkManager instance = new DPSdkManager();
    private DPSdkConfigProvider configProvider;

    private final String tag = "manager";

    public DPSdkManager() {

    }

    public void setConfigProvider(DPSdkConfigProvider provider) {
        configProvider = provider;
    }

    public void initSdk(Application application) {
        // An empty app name, or one containing "miniapp", skips initialization, so the callbacks
        // are never registered either.
        if (TextUtils.isEmpty(getAppName()) || getAppName().contains("miniapp"))return;
        DPSdkConfig.LuckConfig luckCfg = new DPSdkConfig.LuckConfig();
        // The luck flag is turned off in the config passed to DPSdk.init.
        luckCfg.mEnableLuck = false;
        DPSdkConfig.Builder builder = new DPSdkConfig.Builder();
        builder.needInitAppLog(false)
                .debug(isDebug())
                .luckConfig(luckCfg)
                .initListener(getInitListener2());
        Log.d(tag, "dp config init");
        DPSdkConfig config = builder.build();
        // The key can be null when no provider is set.
        DPSdk.init(application, getAppKey(), config);
    }

    public void registerCallbacks() {
        // All four registrations use the same singleton, so every event lands in one shared state.
        DPLuck.callback(DPCallback.instance);
        DPLuck.drawListener(DPCallback.instance);
        DPLuck.gridListener(DPCallback.instance);
        DPLuck.newsListener(DPCallback.instance);
    }

    /**
     * @return app名
     */
    @Override
    public String getAppName() {
        if (configProvider == null) return null;
        return configProvider.getAppName();
    }

    /**
     * @return 是否调试模式
     */
    @Override
    public boolean isDebug() {
        if (configProvider == null) return false;
        Log.d(tag, "is");
        return configProvider.isDebug();
    }

    /**
     * 初始化回调，初始化完成后注册红包回调
     */
    @Override
    public DPSdkConfig.InitListener getInitListener2() {

        return new DPSdkConfig.InitListener() {
            @Override
            public void onInitComplete(boolean success) {
                // The provider's listener is notified first, and its getter is called twice.
                // registerCallbacks runs whatever the success value, and also when there is no
                // provider.
                if (configProvider != null && configProvider.getInitListener2() != null) {
                    configProvider.getInitListener2().onInitComplete(success);
                }
                registerCallbacks();
            }
        };
    }

    /**
     * @return android 的appKey
     */
    @Override
    public String getAppKey() {
        if (configProvider == null) return null;
        Log.d(tag, "config");
        return configProvider.getAppKey();
    }


}

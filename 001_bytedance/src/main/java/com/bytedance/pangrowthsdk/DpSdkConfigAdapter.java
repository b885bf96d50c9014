/*
 * Supplies the DP SDK's configuration from a PangrowthConfig. The debug flag, app key and init
 * listener come from the config and its video config, while the app name is encoded from the
 * Application held in SdkGlobalState. The listener records the init outcome in RedPackageSDK
 * before passing it on to the host's own listener.
 */
package com.bytedance.pangrowthsdk;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowth.dpsdk.DPSdkConfigProvider;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.proguard.AppInfoEncoder;
import com.bytedance.sdk.dp.DPSdkConfig;

/**
 * 从PangrowthConfig中为dpsdk提供配置
 */
public class DpSdkConfigAdapter implements DPSdkConfigProvider {
    /**
     * May be null; isDebug, getInitListener2 and getAppKey check it and fall back to false or
     * null.
     */
    private PangrowthConfig config;
    public DpSdkConfigAdapter(PangrowthConfig config) {
        this.config = config;
    }

    @Override
    public String getAppName() {
        // Does not use config; it depends on SdkGlobalState.instance having been given the
        // Application beforehand.
        return AppInfoEncoder.encode(SdkGlobalState.instance.getApplication());
    }

    @Override
    public boolean isDebug() {
        if (config == null) {
            return false;
        }
        return config.isDebug();
    }

    @Override
    public DPSdkConfig.InitListener getInitListener2() {
        Logger.d("adapter","dpsdk initListener start");
        // No listener is built without a video config, so the DP SDK then gets null and
        // RedPackageSDK is not told the init result through this adapter.
        if (config == null)
            return null;
        if(config.getVideoConfig() == null){
            return null;
        }
        Logger.d("adapter","dpsdk initListener end");
        return new DpInitListener() {
            @Override
            public void onInitComplete(boolean success) {
                Logger.d("adapter","dpsdk初始化结果：" + success);
                // Both branches store the outcome as given, so the flag ends up equal to success.
                if (success) {
                    RedPackageSDK.setInnerDpInitSuccess(true);

                }else{
                    RedPackageSDK.setInnerDpInitSuccess(false);
                }
                if (config != null) {
                    // The host listener is read from the video config when the callback fires, not
                    // when the listener was built.
                    DPSdkConfig.InitListener externalListener = config.getVideoConfig().getInitListener();
                    if (externalListener != null)
                        externalListener.onInitComplete(success);
                }
            }
        };
    }

    @Override
    public String getAppKey() {
        if(config == null || config.getVideoConfig() == null){
            return null;
        }else {
            // The config name serves as the DP SDK's app key.
            return config.getVideoConfig().getConfigName();
        }
    }
}

package com.bytedance.pangrowth.dpsdk;

import com.bytedance.sdk.dp.DPSdkConfig;

/**
 * Supplies DPSdkManager's config; without one its getters return null or false.
 */
public interface DPSdkConfigProvider {
    /**
     * @return app名
     */
    String getAppName();

    /**
     * @return 是否调试模式
     */
    boolean isDebug();

    /**
     * 初始化回调
     */
    DPSdkConfig.InitListener getInitListener2();

    /**
     * @return android 的appKey
     */
    String getAppKey();

}

package com.bytedance.pangrowthsdk;

import android.app.Application;

/**
 * 保存外层SDK的设备参数
 */
public class SdkGlobalState {
    /**
     * One shared instance per process. Fields are plain, unsynchronized, and stay null or false
     * until their setters run.
     */
    public static final SdkGlobalState instance = new SdkGlobalState();

    private Application application;

    private String channelName;
    private String deviceId;
    private String installId;
    private String appName;
    private boolean initialized = false;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}

/*
 * Holds process-wide SDK state in one eagerly created instance that callers reach through the
 * static instance field. Values are written through setters; of the fields, only the Application
 * can be read back here, and DpSdkConfigAdapter uses it to build the app name.
 */
package com.bytedance.pangrowthsdk;

import android.app.Application;

/**
 * 保存外层SDK的设备参数
 */
public class SdkGlobalState {
    public static final SdkGlobalState instance = new SdkGlobalState();

    /**
     * Stays null until setApplication is called, so any reader running before that gets null.
     */
    private Application application;

    private String dpPartner;
    private String appId;
    private String dpSecureKey;
    private String mockSessionId;
    private boolean debug = false;

    public void setMockSessionId(String mockSessionId) {
        this.mockSessionId = mockSessionId;
    }

    public void setDpSecureKey(String dpSecureKey) {
        this.dpSecureKey = dpSecureKey;
    }

    public void setDpPartner(String dpPartner) {
        this.dpPartner = dpPartner;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}

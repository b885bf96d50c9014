// Stand-in for the video/news content SDK, which no registry serves: its entry. Init succeeds with a non-empty app key and
// reports the result to the config's init listener.
package com.bytedance.sdk.dp;

import android.app.Application;
import android.text.TextUtils;

public class DPSdk {

    private static String sAppKey;
    private static boolean sInitialized;

    public static void init(Application application, String appKey, DPSdkConfig config) {
        sAppKey = appKey;
        sInitialized = !TextUtils.isEmpty(appKey);
        if (config.initListener != null) {
            config.initListener.onInitComplete(sInitialized);
        }
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getVersion() {
        return "1.0.0";
    }
}

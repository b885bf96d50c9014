// Stand-in for the ad SDK, which no registry serves: its entry.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static class TTAdManager {

        public TTAdNative createAdNative(Context context) {
            return new TTAdNative();
        }

        public String getSDKVersion() {
            return "1.0.0";
        }
    }
}

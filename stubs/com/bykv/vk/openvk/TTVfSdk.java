// Stand-in for the second ad SDK, which no registry serves: its entry.
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfSdk {

    private static final TTVfManager MANAGER = new TTVfManager();

    public static TTVfManager getVfManager() {
        return MANAGER;
    }

    public static class TTVfManager {

        public TTVfNative createVfNative(Context context) {
            return new TTVfNative();
        }

        public String getSDKVersion() {
            return "1.0.0";
        }
    }
}

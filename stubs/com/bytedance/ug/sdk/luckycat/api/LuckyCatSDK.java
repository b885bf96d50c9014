// Stand-in for the reward SDK, which no registry serves: red dot data, device polling and the security callback.
package com.bytedance.ug.sdk.luckycat.api;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.ISecCallback;

import org.json.JSONObject;

public class LuckyCatSDK {

    private static JSONObject sRedDotData;
    private static boolean sRedDotStarted;
    private static ISecCallback sSecCallback;

    public static JSONObject getRedDotData() {
        return sRedDotData;
    }

    public static void startRedDot() {
        sRedDotStarted = true;
    }

    /**
     * New red dot data from the server: kept, and handed to the config's red dot listener once
     * startRedDot has been called.
     */
    public static void onRedDotUpdate(JSONObject data) {
        sRedDotData = data;
        LuckyCatToBConfig config = LuckyCatToBConfigManager.getInstance().getConfig();
        if (sRedDotStarted && config != null && config.redDotConfig != null) {
            config.redDotConfig.updateRedDot(data);
        }
    }

    public static boolean getDevicePolling() {
        return true;
    }

    public static void registerSecManager(ISecCallback callback) {
        sSecCallback = callback;
    }
}

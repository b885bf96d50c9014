/*
 * Passes each red-dot update from the SDK, unchanged, to every listener registered with
 * RedPackageManager, in list order; a null list is skipped.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBRedDotConfig;

import java.util.List;

import org.json.JSONObject;

/**
 * 将小红点更新分发给已注册的监听器
 */
public class LuckyCatRedDotConfig implements ILuckyCatToBRedDotConfig {
    @Override
    public void updateRedDot(JSONObject jsonObject) {
        List<ILuckyCatToBRedDotConfig> redDotListeners = RedPackageManager.getInstance().getRedDotListeners();
        if (redDotListeners != null) {
            // All listeners get the same JSONObject, so changes made by one listener are seen by
            // the ones after it.
            for (ILuckyCatToBRedDotConfig listener : redDotListeners) {
                listener.updateRedDot(jsonObject);
            }
        }
    }
}

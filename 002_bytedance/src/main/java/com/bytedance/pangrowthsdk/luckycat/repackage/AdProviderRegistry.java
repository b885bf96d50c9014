package com.bytedance.pangrowthsdk.luckycat.repackage;

import com.bytedance.pangrowthsdk.base.AdSdkType;
import com.bytedance.pangrowthsdk.base.AdTypeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the reward ad of the ad SDK that is present, one per rit, so a preloaded ad is reused.
 */
public class AdProviderRegistry {

    private static final Map<String, BaseRewardAd> sRewardAds = new HashMap<>();

    /**
     * Null when no ad SDK is present.
     */
    public static synchronized BaseRewardAd getRewardAd(String rit) {
        BaseRewardAd rewardAd = sRewardAds.get(rit);
        if (rewardAd == null) {
            AdSdkType type = AdTypeUtils.getAdType();
            if (type == AdSdkType.OPEN) {
                rewardAd = new RewardVideoAd(rit);
            } else if (type == AdSdkType.OPPO) {
                rewardAd = new RedRewardAd(rit);
            } else {
                return null;
            }
            sRewardAds.put(rit, rewardAd);
        }
        return rewardAd;
    }
}

/*
 * Tells whether each of several optional SDKs is on the classpath by probing for one class per
 * SDK. Each getter passes its cached field to checkIncludeSDK and writes the result back. The
 * first call decides, and every later call returns the stored INCLUDE_STATUS or EXCLUDE_STATUS
 * without a lookup. Unlike AdTypeUtils, an absent SDK is cached too, so a missing class is looked
 * up only once.
 */
package com.bytedance.pangrowthsdk.base;

/**
 * SDK包含判断
 */

public class SDKIncludeUtils {
    /**
     * Each field starts at NONE and holds one of the two final states after its getter's first
     * successful probe.
     */
    private static SDKIncludeStatus pangrowthDPStatus = SDKIncludeStatus.NONE;
    private static SDKIncludeStatus pangrowthGameStatus = SDKIncludeStatus.NONE;
    private static SDKIncludeStatus partnerGameStatus = SDKIncludeStatus.NONE;
    private static SDKIncludeStatus partnerLuckycatSDKStatus = SDKIncludeStatus.NONE;
    private static SDKIncludeStatus partnerLiveStatus = SDKIncludeStatus.NONE;
    private static SDKIncludeStatus applogStatus = SDKIncludeStatus.NONE;
    private static SDKIncludeStatus redPackageStatus = SDKIncludeStatus.NONE;

    public static SDKIncludeStatus getRedPackageStatus() {
        redPackageStatus = checkIncludeSDK(redPackageStatus, "com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK");
        return redPackageStatus;
    }

    public static SDKIncludeStatus getDPSDKStatus() {
        pangrowthDPStatus = checkIncludeSDK(pangrowthDPStatus, "com.bytedance.sdk.dp.DPSdk");
        return pangrowthDPStatus;
    }

    public static SDKIncludeStatus getPangrowthGameSDKStatus() {
        pangrowthGameStatus = checkIncludeSDK(pangrowthGameStatus, "com.bytedance.pangolin.game.PangrowthGameSDK");
        return pangrowthGameStatus;
    }

    public static SDKIncludeStatus getPartnerLuckycatStatus() {
        // RedPackageSDK checks this status before each call into the luckycat and pendant SDKs.
        // When the class is missing, those calls log an error and return a fallback instead.
        partnerLuckycatSDKStatus = checkIncludeSDK(partnerLuckycatSDKStatus, "com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK");
        return partnerLuckycatSDKStatus;
    }

    public static SDKIncludeStatus getPartnerGameStatus() {
        partnerGameStatus = checkIncludeSDK(partnerGameStatus, "com.bytedance.pangolin.game.luckycat.AbstractGameProvider");
        return partnerGameStatus;
    }

    public static SDKIncludeStatus getApplogStatus() {
        applogStatus = checkIncludeSDK(applogStatus, "com.bytedance.applog.AppLog");
        return applogStatus;
    }

    public static SDKIncludeStatus getLiveStatus() {
        partnerLiveStatus = checkIncludeSDK(partnerLiveStatus, "com.bytedance.android.openlive.Live");
        return partnerLiveStatus;
    }

    /**
     * Probes only while status is NONE and returns a resolved status unchanged. Callers must
     * store the result back, or the lookup repeats.
     */
    private static SDKIncludeStatus checkIncludeSDK(SDKIncludeStatus status, String className) {
        if (status == SDKIncludeStatus.NONE) {
            try {
                // Class.forName also runs the class's static initializer. Errors other than
                // ClassNotFoundException, such as a LinkageError, are not caught here: they reach
                // the caller and the field stays NONE.
                Class.forName(className);
                status = SDKIncludeStatus.INCLUDE_STATUS;
            }catch (ClassNotFoundException e) {
                // Example: the first getLiveStatus() without the Live class stores EXCLUDE_STATUS.
                // The second call sees a non-NONE status and returns it without loading anything.
                status = SDKIncludeStatus.EXCLUDE_STATUS;
            }
        }
        return status;
    }
}

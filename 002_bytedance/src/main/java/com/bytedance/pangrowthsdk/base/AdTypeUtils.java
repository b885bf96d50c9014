/*
 * Finds which of two ad SDKs is on the classpath by loading one marker class from each, tries the
 * "open" one first, and caches the answer in a static field.
 */
package com.bytedance.pangrowthsdk.base;

import android.util.Log;

/**
 * 穿山甲广告sdk类型
 */

public class AdTypeUtils {

    private static AdSdkType adSdkType = AdSdkType.NONE;

    public static AdSdkType getAdType() {
        // NONE also means "not checked yet", so when neither SDK is present both class lookups
        // repeat on every call.
        if (adSdkType == AdSdkType.NONE) {
            adSdkType = checkAdSdkType();
        }

        return adSdkType;
    }

    private static AdSdkType checkAdSdkType() {
        try {
            // Checked first, so if both classes exist the result is OPEN.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            return AdSdkType.OPEN;
        } catch (ClassNotFoundException e) {
            Log.d("AdTypeUtils",  "do not use open ad sdk");
        }
        try {
            Class.forName("com.bykv.vk.openvk.TTVfNative");
            return AdSdkType.OPPO;
        } catch (ClassNotFoundException e) {
            Log.d("AdTypeUtils",  "do not use oppo ad sdk");
            return AdSdkType.NONE;
        }
    }
}

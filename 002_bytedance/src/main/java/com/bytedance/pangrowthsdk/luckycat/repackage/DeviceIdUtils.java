/*
 * Reads the Settings.Secure ANDROID_ID value through the given context's content resolver.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtils {

    /**
     * Null without a context.
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

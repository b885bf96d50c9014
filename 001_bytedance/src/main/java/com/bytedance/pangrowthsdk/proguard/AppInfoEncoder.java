package com.bytedance.pangrowthsdk.proguard;

import android.app.Application;

import com.bytedance.pangrowthsdk.luckycat.repackage.StringUtils;

/**
 * What the video SDK and the game checks know of the app: the name of the process it runs in.
 */
public class AppInfoEncoder {

    public static String getProcessName(Application application) {
        return StringUtils.getProcessName(application);
    }

    /**
     * The process name, or null without an application.
     */
    public static String encode(Application application) {
        return getProcessName(application);
    }
}

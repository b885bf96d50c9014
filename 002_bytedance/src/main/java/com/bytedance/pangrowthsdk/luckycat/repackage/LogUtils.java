package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.util.Log;

/**
 * Logging for the SDK on android.util.Log. Lines below the current level are dropped; the level
 * takes the android.util.Log priorities (2 VERBOSE ... 6 ERROR).
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "Pangrowth";

    private static int sLogLevel = Log.INFO;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sLogLevel <= Log.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sLogLevel <= Log.ERROR) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}

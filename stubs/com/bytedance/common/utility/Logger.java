// Stand-in for the utility library's logger, which no registry serves: logs on android.util.Log
// at or above its level (the android.util.Log priorities).
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {

    private static int sLevel = Log.INFO;

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    public static void d(String tag, String msg) {
        if (sLevel <= Log.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sLevel <= Log.ERROR) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}

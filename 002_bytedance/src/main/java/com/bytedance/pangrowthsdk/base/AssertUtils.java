/*
 * Argument checks that log the message under a fixed tag and then throw IllegalArgumentException.
 */
package com.bytedance.pangrowthsdk.base;

import android.util.Log;

/**
 * 断言工具类
 */

public class AssertUtils {
    public static void assertParams(Object params, String msg) {
        if (params == null) {
            assertHelper(msg);
        }
    }

    public static void assertHelper(String msg) {
        Log.e("pangrowth-luckycat", msg);
        // Logged before throwing, so the message reaches logcat even if a caller swallows the
        // exception.
        throw new IllegalArgumentException(msg);
    }

    /**
     * Throws when invalid is true.
     */
    public static void assertHelper(boolean invalid, String msg) {
        if (invalid) {
            assertHelper(msg);
        }
    }

}

/*
 * Returns screen width and height in pixels, read once from the context's display metrics and
 * cached in static fields, and converts pixels to dp using the system density. Each size query
 * checks the current orientation and swaps the cached width and height so that width is the
 * shorter side in portrait and the longer side otherwise.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    /**
     * -1 marks a value as unread, so needsRefresh is true until the first read. The metrics are
     * then never read again; only the orientation swap adapts to rotation.
     */
    private static float cachedDensity = -1;

    private static int cachedDensityDpi = -1;

    private static float cachedScaledDensity = -1;

    private static int cachedWidth = -1;

    private static int cachedHeight = -1;

    private static int cachedSmallestWidth = -1;

    private static int cachedLargestHeight = -1;

    private static boolean needsRefresh() {
        return (cachedDensity < 0 || cachedDensityDpi < 0 || cachedScaledDensity < 0 || cachedWidth < 0 || cachedHeight < 0);
    }

    private static void refreshDisplayMetrics(Context ctx) {
        // A null context leaves the cache untouched, so the getters return the cached values, or
        // -1 before any read.
        if (ctx == null) {
            return;
        }

        if (needsRefresh()) {
            Resources res = ctx.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            cachedDensity = dm.density;
            cachedDensityDpi = dm.densityDpi;
            cachedScaledDensity = dm.scaledDensity;
            cachedWidth = dm.widthPixels;
            cachedHeight = dm.heightPixels;
        }

        // 按当前屏幕方向校正宽高。
        if (ctx.getResources() != null && ctx.getResources().getConfiguration() != null) {
            // For example, a cached 2340×1080 in portrait becomes width 1080 and height 2340;
            // equal sides are left as they are.
            if (Configuration.ORIENTATION_PORTRAIT == ctx.getResources().getConfiguration().orientation) {
                if (cachedWidth > cachedHeight) {
                    int temp = cachedWidth;
                    cachedWidth = cachedHeight;
                    cachedHeight = temp;
                }
            } else {
                if (cachedWidth < cachedHeight) {
                    int temp = cachedWidth;
                    cachedWidth = cachedHeight;
                    cachedHeight = temp;
                }
            }
        }
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(float px) {
        // The density comes from the system resources, not a context. With a zero density the
        // scale falls back to 1, so the pixel value is only rounded. For example 300 px at 2.75
        // gives 109.09 + 0.5, which truncates to 109.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        if (scale == 0) {
            return (int) (px / 1.0F + 0.5f);
        }
        return (int) (px / scale + 0.5f);
    }

    public static int getScreenWidth(Context ctx) {
        refreshDisplayMetrics(ctx);
        return cachedWidth;
    }

    public static int getScreenHeight(Context ctx) {
        refreshDisplayMetrics(ctx);
        return cachedHeight;
    }

}

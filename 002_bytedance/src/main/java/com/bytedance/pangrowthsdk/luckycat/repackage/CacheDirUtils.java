/*
 * Resolves a cache root directory named "dpsdk", creates it if needed, and keeps its absolute path
 * in a static field. The root sits in the app's external cache when external storage is mounted or
 * not removable, and in the internal cache otherwise. getNetCacheDir builds a "net" folder under
 * that root.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class CacheDirUtils {

    /**
     * Set by the first call that has a context and never reset, so later calls return that first
     * path even if storage state or the context changes.
     */
    private static String cachePath;

    /**
     * 获取 net 缓存目录，支持 SDCard。
     */
    public static File getNetCacheDir(Context context) {
        return getSubDir(context, "net");
    }

    public static String getCacheRootPath(Context context) {

        if (!TextUtils.isEmpty(cachePath)) {
            return cachePath;
        }

        if (context == null) {
            return null;
        }

        boolean externalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable();
        File cacheDir = null;
        if (externalStorageAvailable) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        File file = new File(cacheDir, "dpsdk");
        // The path is stored before mkdirs runs, and the mkdirs result is not checked, so a failed
        // creation still returns and caches this path.
        cachePath = file.getAbsolutePath();
        if (!file.exists()) {
            file.mkdirs();
        }
        return cachePath;
    }

    /**
     * 在 root 目录下创建子目录。
     */
    private static File getSubDir(Context context, String subPath) {
        // With no cached path and a null context, the root is null and File(null, subPath)
        // resolves to subPath alone, a relative path.
        File file = new File(getCacheRootPath(context), subPath);

        try {
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Throwable t) {
        }
        return file;
    }
}

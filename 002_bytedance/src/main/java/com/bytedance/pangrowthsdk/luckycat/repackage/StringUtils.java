package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class StringUtils {

    /**
     * The name of the process this code runs in, null when the context is null, or "" when the
     * system does not list it.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}

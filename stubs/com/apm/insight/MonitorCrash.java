// Stand-in for the crash monitor SDK, which no registry serves: keeps the settings it is started
// with.
package com.apm.insight;

import android.content.Context;

public class MonitorCrash {

    private final String aid;
    private final long versionCode;
    private final String versionName;
    private final String[] packages;

    private MonitorCrash(String aid, long versionCode, String versionName, String[] packages) {
        this.aid = aid;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.packages = packages;
    }

    public static MonitorCrash initSDK(Context context, String aid, long versionCode, String versionName,
                                       String[] packages, String[] ignorePackages) {
        return new MonitorCrash(aid, versionCode, versionName, packages);
    }
}

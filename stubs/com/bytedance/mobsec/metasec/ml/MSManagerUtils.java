// Stand-in for the security SDK, which no registry serves: one manager per security app id.
package com.bytedance.mobsec.metasec.ml;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MSManagerUtils {

    private static final Map<String, MSManager> sManagers = new HashMap<>();

    public static synchronized void init(Context context, MSConfig config) {
        if (!sManagers.containsKey(config.appId)) {
            sManagers.put(config.appId, new MSManager(config));
        }
    }

    /** Null before init. */
    public static synchronized MSManager get(String appId) {
        return sManagers.get(appId);
    }
}

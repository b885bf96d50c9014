// Stand-in for the reward SDK, which no registry serves: the host's app config.
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public interface ILuckyCatToBAppConfig {

    int getAppId();

    boolean openSchema(Context context, String schema);

    void goToTaskTab(Activity activity, String redCode);

    String getAccountPlatformId();

    JSONObject getExtraConfig();

    String getAndroidId();

    String getOaid();

    Map<String, Object> getDebugSettings();
}

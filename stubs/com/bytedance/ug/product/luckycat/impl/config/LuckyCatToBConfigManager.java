// Stand-in for the reward SDK, which no registry serves: it keeps the config that LuckyCatToBSDK.init is given and hands each call on to it.
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Application;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;

import org.json.JSONObject;

import java.util.HashMap;

public class LuckyCatToBConfigManager {

    private static final LuckyCatToBConfigManager INSTANCE = new LuckyCatToBConfigManager();

    private Application application;
    private LuckyCatToBConfig config;

    public static LuckyCatToBConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, LuckyCatToBConfig config) {
        this.application = application;
        this.config = config;
        if (config.accountConfig != null) {
            config.accountConfig.init(application);
        }
    }

    public LuckyCatToBConfig getConfig() {
        return config;
    }

    public Context getAppContext() {
        return application;
    }

    public boolean isLogin() {
        return config != null && config.accountConfig != null && config.accountConfig.isLogin();
    }

    public String addCommonParams(String url, boolean isEncryption) {
        if (config == null || config.appLogConfig == null) {
            return url;
        }
        return config.appLogConfig.addCommonParams(url, isEncryption);
    }

    /**
     * The body of the answer, or null when the call failed. Bodies longer than maxLength are cut.
     */
    public String executeGet(int maxLength, String url) {
        return bodyOf(config.networkConfig.executeGet(url, new HashMap<String, String>(), false), maxLength);
    }

    public String executePost(int maxLength, String url, JSONObject body) {
        return bodyOf(config.networkConfig.executePost(url, body, new HashMap<String, String>(), false), maxLength);
    }

    private static String bodyOf(NetResponse response, int maxLength) {
        if (response == null || !response.isSuccess()) {
            return null;
        }
        String body = response.getBody();
        return body.length() > maxLength ? body.substring(0, maxLength) : body;
    }
}

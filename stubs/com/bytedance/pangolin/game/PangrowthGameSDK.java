// Stand-in for the mini-game SDK, which no registry serves: keeps its config and its user.
package com.bytedance.pangolin.game;

import android.app.Application;

import com.bytedance.pangolin.game.user.UserInfo;

public class PangrowthGameSDK {

    private static PangrowthGameConfig sConfig;
    private static UserInfo sUserInfo;

    public static void init(Application application, PangrowthGameConfig config) {
        sConfig = config;
    }

    public static PangrowthGameConfig getConfig() {
        return sConfig;
    }

    public static void updateUserInfo(UserInfo userInfo) {
        sUserInfo = userInfo;
    }

    public static UserInfo getUserInfo() {
        return sUserInfo;
    }

    public static String getVersion() {
        return "1.0.0";
    }
}

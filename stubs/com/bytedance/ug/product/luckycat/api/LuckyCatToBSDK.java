// Stand-in for the reward SDK, which no registry serves: its entry. It keeps the config that init is given
// (LuckyCatToBConfigManager hands calls on to it), the account state and the ids it is told.
package com.bytedance.ug.product.luckycat.api;

import android.app.Application;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.impl.base.FragmentProxy;

public class LuckyCatToBSDK {

    private static boolean sLogin;
    private static boolean sNewUser;
    private static String sDeviceId;
    private static String sInstallId;

    public static void init(Application application, LuckyCatToBConfig config) {
        LuckyCatToBConfigManager.getInstance().init(application, config);
    }

    public static void onAccountRefresh(boolean isLogin) {
        sLogin = isLogin;
    }

    public static void onAccountRefreshIsNewUser(boolean isNewUser) {
        sNewUser = isNewUser;
    }

    public static boolean isLogin() {
        return sLogin;
    }

    public static boolean isNewUser() {
        return sNewUser;
    }

    public static void onConfigUpdate(String deviceId, String installId) {
        sDeviceId = deviceId;
        sInstallId = installId;
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    public static String getInstallId() {
        return sInstallId;
    }

    public static ITaskTabFragment getTaskTabFragment() {
        return new FragmentProxy();
    }
}

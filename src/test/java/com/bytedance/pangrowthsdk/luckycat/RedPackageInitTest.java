/*
 * Checks that an init with a null config leaves the reward SDK with no config, while
 * TestHost.initRedPackage installs a full one. It then checks that applyAccount drives the login
 * state through the account adapter.
 */
package com.bytedance.pangrowthsdk.luckycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.pangrowthsdk.luckycat.repackage.AccountConfigAdapter;
import com.bytedance.pangrowthsdk.luckycat.repackage.ExcitingAdManager;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedPackageInitTest {

    @Test
    public void initHandsTheComposedConfigToTheRewardSdk() {
        RedPackageSDK.init(RuntimeEnvironment.getApplication(), null);
        // The null config passed to init leaves the manager's config null.
        assertNull(LuckyCatToBConfigManager.getInstance().getConfig());
        TestHost.initRedPackage();

        LuckyCatToBConfig config = LuckyCatToBConfigManager.getInstance().getConfig();
        assertNotNull(config);
        assertTrue(config.accountConfig instanceof AccountConfigAdapter);
        // The ad config is the ExcitingAdManager singleton itself.
        assertEquals(ExcitingAdManager.instance, config.adConfig);
        assertNotNull(config.networkConfig);

        // User id 0 with the login flag false reads as logged out. Id 42 with the flag true reads
        // as logged in, and the adapter then returns 42.
        RedPackageManager.getInstance().applyAccount(new PangrowthAccount(0, false, "", false));
        assertFalse(LuckyCatToBConfigManager.getInstance().isLogin());
        RedPackageManager.getInstance().applyAccount(new PangrowthAccount(42, true, "s", false));
        assertTrue(LuckyCatToBConfigManager.getInstance().isLogin());
        assertEquals(42, config.accountConfig.getUserId());
    }
}

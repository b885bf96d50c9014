/*
 * Runs initEmpower first with a bad config and then with the standard host config. It then checks
 * the state each started SDK is left in: crash monitoring, the APM header, the reward config, the
 * video SDK's key and init callback, and the game SDK's config copied from GameConfig. A last call
 * with an empty appId shows that later calls change none of this. The order matters, since the
 * empty appId is refused only before the first good init.
 */
package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.bytedance.pangolin.game.PangrowthGameConfig;
import com.bytedance.pangolin.game.PangrowthGameSDK;
import com.bytedance.pangrowthsdk.config.GameConfig;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;
import com.bytedance.pangrowthsdk.luckycat.repackage.SdkGlobals;
import com.bytedance.pangrowthsdk.proguard.CrashMonitorHelper;
import com.bytedance.sdk.dp.DPLuck;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PangrowthInitTest {

    @Test
    public void initEmpowerStartsTheRewardPartTheVideoSdkAndTheGameSdk() throws Exception {
        try {
            // The listener count of 1 checked below shows that this refused call did not start the
            // video SDK.
            PangrowthSDK.initEmpower(PangrowthHost.config().appId("").build(), RuntimeEnvironment.getApplication());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("appid can not be null", e.getMessage());
        }

        PangrowthSDK.initEmpower(PangrowthHost.config().build(), RuntimeEnvironment.getApplication());

        assertNotNull(CrashMonitorHelper.monitorCrash);
        // The string appId "5678" arrives in the APM header as the int host_aid.
        assertEquals(5678, SDKMonitorUtils.getHeader("YOUR_APM_AID").getInt("host_aid"));
        assertEquals("5678", RedPackageSDK.getConfig().getmAppId());
        assertNotNull(LuckyCatToBConfigManager.getInstance().getConfig());
        assertTrue(RedPackageSDK.isInitEmpower());
        assertEquals("video_config.json", DPSdk.getAppKey());
        // Exactly one video init result is recorded, and it is a success.
        assertEquals(1, PangrowthHost.dpInitResults.size());
        assertTrue(PangrowthHost.dpInitResults.get(0));
        assertTrue(SdkGlobals.getInstance().isDpInitialized());
        assertNotNull(DPLuck.getCallback());

        GameConfig game = PangrowthManager.getInstance().getPangrowthConfig().getGameConfig();
        PangrowthGameConfig started = PangrowthGameSDK.getConfig();
        assertEquals("5678", started.appId);
        assertEquals("test_channel", started.channel);
        assertEquals("901", started.excitingVideoId);
        assertEquals("site", started.siteId);
        assertEquals("host", started.hostAppName);
        assertEquals(1, started.versionCode);
        assertEquals("1.0", started.versionName);
        assertEquals("com.host.fileprovider", started.fileProviderAuthority);
        // PangrowthHost.config() does not set imageAcceptedWidth, yet the game config comes out
        // with 1080.
        assertEquals(1080, started.imageAcceptedWidth);
        assertSame(game.getGameProvider(), started.gameProvider);
        assertSame(PangrowthHost.AD_CALLBACK, started.adVideoEventCallback);
        // The game SDK's loginService answers through ACCOUNT_SERVICE, whose overload returns
        // true.
        assertTrue(started.loginService.login(RuntimeEnvironment.getApplication(), PangrowthLoginType.MICROGAME, new HashMap<>()));

        // A second call does nothing, not even the checks.
        PangrowthSDK.initEmpower(PangrowthHost.config().appId("").build(), RuntimeEnvironment.getApplication());
        // The appId stays 5678 and the listener count stays 1, so the second call did not throw,
        // did not replace the config and did not run the video init again.
        assertEquals("5678", RedPackageSDK.getConfig().getmAppId());
        assertEquals(1, PangrowthHost.dpInitResults.size());
    }
}

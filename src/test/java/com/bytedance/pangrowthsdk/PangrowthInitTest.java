package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bytedance.pangolin.game.PangrowthGameSDK;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.sdk.dp.DPLuck;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PangrowthInitTest {

    @Test
    public void initEmpowerStartsTheRewardPartTheVideoSdkAndTheGameSdk() {
        try {
            PangrowthSDK.initEmpower(PangrowthHost.config().appId("").build(), RuntimeEnvironment.getApplication());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("appid can not be null", e.getMessage());
        }

        PangrowthSDK.initEmpower(PangrowthHost.config().build(), RuntimeEnvironment.getApplication());

        assertEquals("5678", RedPackageSDK.getConfig().getmAppId());
        assertNotNull(LuckyCatToBConfigManager.getInstance().getConfig());
        assertTrue(RedPackageSDK.isInitEmpower());
        assertEquals("video_config.json", DPSdk.getAppKey());
        assertEquals(1, PangrowthHost.dpInitResults.size());
        assertTrue(PangrowthHost.dpInitResults.get(0));
        assertNotNull(DPLuck.getCallback());
        assertEquals("test_channel", PangrowthGameSDK.getConfig().channel);
    }
}

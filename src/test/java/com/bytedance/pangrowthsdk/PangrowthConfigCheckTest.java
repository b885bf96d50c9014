/*
 * Feeds initEmpower and initReward one bad config after another and expects each call to throw
 * IllegalArgumentException with a fixed message. Every bad config starts from
 * PangrowthHost.config() and breaks one field. The messages show the checks covered: the red
 * config and its func, the game channel, then the video config and its keys. assertRejected builds
 * the config once for each entry, so both entries must give the same message.
 */
package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bytedance.pangrowthsdk.config.GameConfig;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.config.VideoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Both entries check the config before they start anything; no config here passes, so nothing is
 * ever initialised in this class.
 */
@RunWith(RobolectricTestRunner.class)
public class PangrowthConfigCheckTest {

    @Test
    public void bothEntriesRejectABadConfigWithItsMessage() {
        assertRejected("pangrowthConfig.redConfig can not be null", PangrowthHost.config().redConfig(null));
        // The red config has an account service but no redPackageFunction, so it fails the func
        // check.
        assertRejected("RedConfig.CatFunction can not be null",
                PangrowthHost.config().redConfig(new RedConfig.Builder().accountService(PangrowthHost.ACCOUNT_SERVICE).build()));
        assertRejected("channel can not be null", PangrowthHost.config().gameConfig(new GameConfig.Builder().build()));
        assertRejected("pangrowthConfig.videoConfig can not be null", PangrowthHost.config().videoConfig(null));
        // Only one of dpPartner and dpSecureKey is set; with configName also absent, the message
        // names the missing one.
        assertRejected("configName and dpPartner can not be both empty",
                PangrowthHost.config().videoConfig(new VideoConfig.Builder().dpSecureKey("key").build()));
        assertRejected("configName and dpSecureKey can not be both empty",
                PangrowthHost.config().videoConfig(new VideoConfig.Builder().dpPartner("partner").build()));
    }

    @Test
    public void theGameConfigIsCheckedOnlyWhenTheGameIsAskedFor() {
        // Without the game the check goes on to the video config, which fails.
        assertRejected("pangrowthConfig.videoConfig can not be null",
                PangrowthHost.config().initMicroGame(false).gameConfig(null).videoConfig(null));
    }

    /**
     * fail(message) sits inside the try but throws AssertionError, which the
     * IllegalArgumentException catch does not take. An entry that accepts the config therefore
     * fails the test with the expected message.
     */
    private static void assertRejected(String message, PangrowthConfig.Builder config) {
        try {
            PangrowthSDK.initEmpower(config.build(), RuntimeEnvironment.getApplication());
            fail(message);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
        try {
            PangrowthRewardSDK.initReward(config.build(), RuntimeEnvironment.getApplication());
            fail(message);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }
}

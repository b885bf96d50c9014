/*
 * Checks that PangrowthRewardSDK.updateAccount spreads one account to the game SDK, the reward
 * part's login state and account config, the AppLog external_uid header, and the account
 * PangrowthSDK stores. The test logs in, logs out with a logged-out account, then logs in again
 * and passes null, which shows that null acts as a logout.
 */
package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.bytedance.pangolin.game.PangrowthGameSDK;
import com.bytedance.pangolin.game.user.UserInfo;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One test alone: the reward part keeps the Application of its init, and Robolectric gives each
 * test a new one, under which the old one no longer tells its process name.
 */
@RunWith(RobolectricTestRunner.class)
public class PangrowthAccountTest {

    @Test
    public void updateAccountLogsTheUserInAndOutOfTheGameAndTheRewardPart() {
        PangrowthRewardSDK.initReward(PangrowthHost.config().build(), RuntimeEnvironment.getApplication());
        // User id 2002 comes back as the string "2002", both in the game user info and in the
        // external_uid header.
        PangrowthAccount account = new PangrowthAccount(2002, true, "session", false);
        PangrowthRewardSDK.updateAccount(account);

        UserInfo user = PangrowthGameSDK.getUserInfo();
        assertEquals("2002", user.userId);
        assertEquals("session", user.sessionId);
        assertTrue(user.isLogin);
        assertTrue(LuckyCatToBConfigManager.getInstance().isLogin());
        assertTrue(LuckyCatToBSDK.isLogin());
        assertEquals(2002, LuckyCatToBConfigManager.getInstance().getConfig().accountConfig.getUserId());
        assertEquals("2002", AppLog.getHeaderInfo("external_uid"));
        // PangrowthSDK hands back the very object passed in.
        assertSame(account, PangrowthSDK.getAccount());

        PangrowthAccount loggedOut = new PangrowthAccount(0, false, "", false);
        PangrowthRewardSDK.updateAccount(loggedOut);
        // A logged-out account clears the game user info to null rather than leaving a user whose
        // isLogin is false.
        assertNull(PangrowthGameSDK.getUserInfo());
        assertFalse(LuckyCatToBConfigManager.getInstance().isLogin());
        assertFalse(LuckyCatToBSDK.isLogin());
        assertSame(loggedOut, PangrowthSDK.getAccount());

        // Logging in again first shows that null undoes a live login, and not just a state that is
        // already logged out.
        PangrowthRewardSDK.updateAccount(account);
        PangrowthRewardSDK.updateAccount(null);
        assertNull(PangrowthGameSDK.getUserInfo());
        assertFalse(LuckyCatToBConfigManager.getInstance().isLogin());
        assertFalse(LuckyCatToBSDK.isLogin());
    }
}

/*
 * Starts the reward entry with initReward before each test, then checks its later behaviour. A
 * repeated init is ignored, and new device and install ids reach the reward SDK and a security
 * report. The task tab wraps the reward SDK's fragment, and both version strings are returned.
 * assertIds reads both the ids the reward SDK holds and the last report stored under "5006", so
 * each id update is checked on both paths.
 */
package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.mobsec.metasec.ml.MSManagerUtils;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.impl.base.FragmentProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The reward entry after its init: ids, task tab and versions.
 */
@RunWith(RobolectricTestRunner.class)
public class PangrowthRewardTest {

    @Before
    public void init() {
        PangrowthRewardSDK.initReward(PangrowthHost.config().build(), RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSecondInitRewardDoesNothingNotEvenTheChecks() {
        // An empty appId would be refused on a first init; here it is ignored and the 5678 from
        // @Before stays.
        PangrowthRewardSDK.initReward(PangrowthHost.config().appId("").build(), RuntimeEnvironment.getApplication());
        assertEquals("5678", RedPackageSDK.getConfig().getmAppId());
    }

    @Test
    public void newIdsReachTheRewardSdkAndASecurityReport() {
        PangrowthSDK.onIdLoaded("did1", "iid1", "user");
        assertIds("did1", "iid1");

        // The new pair comes from the third and fifth arguments; the second and fourth carry the
        // ids being replaced.
        PangrowthSDK.onRemoteIdGet(false, "did1", "did2", "iid1", "iid2", "udid", "openudid");
        assertIds("did2", "iid2");

        // Each of the three entries must replace the previous pair.
        PangrowthRewardSDK.onLuckyCatConfigUpdate("did3", "iid3");
        assertIds("did3", "iid3");
    }

    private static void assertIds(String did, String iid) {
        assertEquals(did, LuckyCatToBSDK.getDeviceId());
        assertEquals(iid, LuckyCatToBSDK.getInstallId());
        List<String[]> reports = MSManagerUtils.get("5006").getReports();
        // Only the last report is compared, as init_outer followed by the did and the iid, so
        // reports from earlier updates do not affect the result.
        assertArrayEquals(new String[]{"init_outer", did, iid}, reports.get(reports.size() - 1));
    }

    @Test
    public void theTaskTabIsTheRewardSdksTabAndHearsTheHostsCalls() {
        IPangrowthTaskTabFragment tab = PangrowthRewardSDK.getFragment();
        // The cast to FragmentProxy exposes the visibility and refresh count that the tab's calls
        // set.
        FragmentProxy proxy = (FragmentProxy) tab.getFragment();

        tab.onTabVisible();
        assertTrue(proxy.isTabVisible());
        tab.onTabInvisible();
        assertFalse(proxy.isTabVisible());
        tab.onTabRefresh();
        // A single refresh call counts once.
        assertEquals(1, proxy.getRefreshCount());
    }

    @Test
    public void bothVersionCallsAnswer() {
        assertEquals("2.2.0.3", PangrowthSDK.getPangrowthSDKVersion());
        assertEquals("1", PangrowthRewardSDK.getPangrowthRewardSDKVersion());
    }
}

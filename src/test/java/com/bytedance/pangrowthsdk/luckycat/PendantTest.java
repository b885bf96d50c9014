/*
 * Checks the pendant view the SDK creates, the reading timer and red dot listeners. Host-side
 * calls are recorded in TestHost.CALLS, which setUp clears. clickablePendant builds a pendant for
 * a scene and returns its inner view for clicking. TestHost.interceptPendantClick decides whether
 * the default click handling runs after the host listener.
 */
package com.bytedance.pangrowthsdk.luckycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantView;
import com.bytedance.pangrowthsdk.luckycat.impl.pendant.PangrowthRedView;
import com.bytedance.pangrowthsdk.luckycat.repackage.SdkGlobals;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBRedDotConfig;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.pandant.view.PendantViewSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 11 to 13: the pendant, the reading timer and the red dot. */
@RunWith(RobolectricTestRunner.class)
public class PendantTest {

    @Before
    public void setUp() {
        TestHost.initRedPackage();
        TestHost.CALLS.clear();
    }

    private static View clickablePendant(String scene) {
        IRedPackagePendantView pendant = RedPackageSDK.createPendantView(RuntimeEnvironment.getApplication(), scene);
        assertTrue(pendant instanceof PangrowthRedView);
        assertEquals(scene, pendant.getPage());
        // The click target is the inner pendant view, not the wrapper the SDK returns.
        return (View) ((PangrowthRedView) pendant).getPendantView();
    }

    @Test
    public void pendantClickGoesToTheHostListenerThenTheDefaultOne() {
        TestHost.interceptPendantClick = false;
        clickablePendant("video").performClick();
        // The host listener gets the pendant extra first, and the default handler then runs with
        // the scene.
        assertEquals(Arrays.asList("pendant:" + SdkGlobals.getPendantExtra(), "default:video"), TestHost.CALLS);
    }

    @Test
    public void anInterceptingHostListenerKeepsTheDefaultClickOut() {
        TestHost.interceptPendantClick = true;
        try {
            clickablePendant("news").performClick();
        } finally {
            // Restored in finally because the flag is static and the click test above expects it
            // false.
            TestHost.interceptPendantClick = false;
        }
        assertEquals(Collections.singletonList("pendant:" + SdkGlobals.getPendantExtra()), TestHost.CALLS);
    }

    @Test
    public void readingTimeCountsBetweenStartAndStop() {
        RedPackageSDK.start("article");
        assertTrue(PendantViewSDK.isTiming());
        // Idling for the task goal advances Robolectric's clock, so the timer reaches the goal
        // before stop is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(PendantViewSDK.TASK_GOAL_SECONDS));
        RedPackageSDK.stop("article");

        assertFalse(PendantViewSDK.isTiming());
        assertTrue(RedPackageSDK.isTaskDone());
        // RedPackageSDK is expected to report the same notify durations as PendantViewSDK.
        assertEquals(PendantViewSDK.getArticleNotifyDuration(), RedPackageSDK.getArticleNotifyDuration());
        assertEquals(PendantViewSDK.getVideoNotifyDuration(), RedPackageSDK.getVideoNotifyDuration());
    }

    @Test
    public void redDotDataReachesRegisteredListenersOnly() throws Exception {
        final List<JSONObject> kept = new ArrayList<>();
        final List<JSONObject> dropped = new ArrayList<>();
        ILuckyCatToBRedDotConfig keptListener = kept::add;
        ILuckyCatToBRedDotConfig droppedListener = dropped::add;
        RedPackageSDK.registerRedDotListener(keptListener);
        RedPackageSDK.registerRedDotListener(droppedListener);
        RedPackageSDK.unregisterRedDotListener(droppedListener);
        // Clearing after registration leaves in the lists only what the update below delivers.
        kept.clear();
        dropped.clear();

        JSONObject data = new JSONObject().put("count", 3);
        LuckyCatSDK.onRedDotUpdate(data);
        // Unregistered after the update so no later test reaches this listener.
        RedPackageSDK.unregisterRedDotListener(keptListener);

        assertEquals(1, kept.size());
        // The listener gets the same JSONObject instance, not a copy.
        assertSame(data, kept.get(0));
        assertTrue(dropped.isEmpty());
    }
}

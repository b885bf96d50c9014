/*
 * Checks, under Robolectric, how DPCallback starts and stops the pendant's reading timer as video,
 * ad, news-detail and fragment events arrive. setUp starts the SDK with PangrowthHost's config and
 * a FragmentActivity, then takes the draw listener DPLuck holds. focus(scene) puts that scene's
 * pendant on screen with window focus before events are sent. Each test then sends events and
 * reads PendantViewSDK.isTiming, sleeping and idling the main looper where the effect comes later.
 */
package com.bytedance.pangrowth.dpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.pangrowthsdk.PangrowthHost;
import com.bytedance.pangrowthsdk.PangrowthSDK;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantView;
import com.bytedance.pangrowthsdk.luckycat.impl.pendant.PangrowthRedView;
import com.bytedance.sdk.dp.DPLuck;
import com.bytedance.sdk.dp.IDPLuckListener;
import com.bytedance.ug.sdk.pandant.view.PendantViewSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/**
 * The video SDK's events, as it sends them to what part 001 registers with it, start and stop the
 * reading timer by scene. Scenes: 1001/1004 draw video, 1011 news list, 1002 video grid.
 */
@RunWith(RobolectricTestRunner.class)
public class DPCallbackTest {

    private FragmentActivity activity;
    private IDPLuckListener video;

    @Before
    public void setUp() {
        // Runs before each test, so every test gets a fresh init and a fresh activity.
        PangrowthSDK.initEmpower(PangrowthHost.config().build(), RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        video = DPLuck.getDrawListener();
    }

    /** Puts a pendant of the scene on screen, as the video SDK does, and gives it the focus. */
    private View focus(int scene) {
        View pendant = DPLuck.getCallback().getLuckView(activity, scene);
        // Tests that need no focused pendant afterwards send false right after this.
        pendant.dispatchWindowFocusChanged(true);
        return pendant;
    }

    private static Map<String, Object> groupId(long id) {
        // Events carrying the same id count as the same video.
        return Collections.singletonMap("group_id", id);
    }

    private static boolean timing() {
        return PendantViewSDK.isTiming();
    }

    @Test
    public void aVideoPlayedInAVideoSceneIsTimedUntilItPauses() {
        // Callback and draw listener are one object, so events sent through video reach
        // DPCallback.
        assertSame(DPCallback.instance, DPLuck.getCallback());
        assertSame(DPCallback.instance, video);
        View pendant = focus(1001);
        // The page is the scene as a string: 1001 gives "1001".
        assertEquals("1001", ((IRedPackagePendantView) pendant).getPage());

        video.onDPVideoPlay(groupId(1));
        assertTrue(timing());
        video.onDPVideoPause(groupId(1));
        assertFalse(timing());
    }

    @Test
    public void aVideoPlayedInAListSceneIsNotTimed() {
        // For each list scene, the pendant gains focus and loses it before play, and play leaves
        // the timer off in both.
        for (int scene : new int[]{1011, 1002}) {
            focus(scene).dispatchWindowFocusChanged(false);
            video.onDPVideoPlay(groupId(1));
            assertFalse(timing());
        }
    }

    @Test
    public void continuingTheVideoJustCompletedIsNotTimed() {
        focus(1001);
        video.onDPVideoPlay(groupId(7));
        // Completing video 7 and then continuing it keeps the timer off, while continuing a
        // different id, 8, starts it.
        video.onDPVideoCompletion(groupId(7));
        assertFalse(timing());
        video.onDPVideoContinue(groupId(7));
        assertFalse(timing());

        video.onDPVideoContinue(groupId(8));
        assertTrue(timing());
        // Stops the timer so it does not run on into the next test.
        video.onDPVideoPause(groupId(8));
    }

    @Test
    public void aListTimerStartedAgainReplacesTheRunningOne() throws Exception {
        PangrowthRedView grid = (PangrowthRedView) DPLuck.getCallback().getLuckView(activity, 1002);
        TextView tip = (TextView) grid.getPendantView();
        // Called twice with the same arguments; one tip still appears, and a single hideTips
        // clears it.
        DPCallback.instance.startListTimer(1, 1002);
        DPCallback.instance.startListTimer(1, 1002);
        // Polls up to 50 rounds of 100 ms, about five seconds, idling the main looper until the
        // tip text appears.
        for (int i = 0; i < 50 && tip.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(DPUtils.getSceneTip(1002), tip.getText().toString());

        // After hideTips, a 1.5 s sleep and one idle must leave the tip empty.
        grid.hideTips();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", tip.getText().toString());
    }

    @Test
    public void leavingADetailPageOfScene1022StopsItsTimer() throws Exception {
        focus(1022);
        // Loading over starts the timer. After half a second the exit follows, and the check waits
        // 1.5 s more.
        DPCallback.instance.onDPNewsDetailLoadingOver(groupId(1));
        assertTrue(timing());
        Thread.sleep(500);
        DPCallback.instance.onDPNewsDetailExit2();
        Thread.sleep(1500);
        assertFalse(timing());
    }

    @Test
    public void aDestroyedFeedFragmentStopsTheTimer() {
        Fragment feed = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(feed, "feed").commitNow();
        // Registered after the fragment is attached. Its removal below stops the timer with no
        // pause sent first.
        DPCallback.instance.setFeedFragment(feed);
        focus(1001);
        video.onDPVideoPlay(groupId(1));
        assertTrue(timing());

        activity.getSupportFragmentManager().beginTransaction().remove(feed).commitNow();
        assertFalse(timing());
        // Sent after the assert only to leave the video paused.
        video.onDPVideoPause(groupId(1));
    }

    @Test
    public void drawAdsAreTimedInTheDrawScenesOnly() {
        DrawVideoAdListener ads = new DrawVideoAdListener();
        for (int scene : new int[]{1001, 1004}) {
            focus(scene);
            ads.onDPAdPlayStart(groupId(1));
            assertTrue(timing());
            ads.onDPAdPlayPause(groupId(1));
            assertFalse(timing());
        }
        // With the list scene's focus removed, an ad start leaves the timer off.
        focus(1011).dispatchWindowFocusChanged(false);
        ads.onDPAdPlayStart(groupId(1));
        assertFalse(timing());
    }

    @Test
    public void anAdPauseDoesNotStopAPlayingVideo() {
        focus(1001);
        video.onDPVideoPlay(groupId(1));
        // A pause for another id, 2, coming from the ad listener, leaves video 1 timed; only the
        // video's own pause stops it.
        new DrawVideoAdListener().onDPAdPlayPause(groupId(2));
        assertTrue(timing());
        video.onDPVideoPause(groupId(1));
        assertFalse(timing());
    }
}

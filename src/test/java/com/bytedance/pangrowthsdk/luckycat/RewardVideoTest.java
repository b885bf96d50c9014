/*
 * Drives the rewarded video through ExcitingAdManager and RedRewardAd and checks the order of
 * steps and the error codes each callback receives. Steps records each step as its type with the
 * cache flag, and each failure with its error and detail codes. Loads and shows complete on the
 * main looper, so most tests call idle before asserting. Each test uses its own rit string,
 * because a pending or cached ad under a rit changes later calls with that rit.
 */
package com.bytedance.pangrowthsdk.luckycat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.repackage.ExcitingAdManager;
import com.bytedance.pangrowthsdk.luckycat.repackage.RedRewardAd;
import com.bytedance.pangrowthsdk.luckycat.repackage.RewardAdLoadCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Job 14: the rewarded video through ExcitingAdManager and AdProviderRegistry. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    private Activity activity;

    @Before
    public void setUp() {
        TestHost.initRedPackage();
        // A started activity as the ad's context. The null-context test passes null instead.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Records each step as "type:hitCache" and each failure as "fail:code:detail". */
    private static class Steps implements IRewardVideoAdCallback {
        final List<String> steps = new ArrayList<>();

        @Override
        public void onRewardSuccess(RewardData data) {
            steps.add(data.getType() + ":" + data.isHitCache());
        }

        @Override
        public void onRewardFail(int errorCode, String errorMsg, int detailErrorCode) {
            steps.add("fail:" + errorCode + ":" + detailErrorCode);
        }
    }

    /**
     * Runs the main-looper tasks that are due, which is where the load and show results arrive.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsShowsAndReportsEachStep() {
        Steps steps = new Steps();
        ExcitingAdManager.instance.startExcitingVideoAdV2(activity, "rit-show", new JSONObject(), steps);
        idle();
        // Without a preload, a full run gives types 1, 3, 5, 2 and 7 in that order, all with the
        // cache flag false.
        assertEquals(Arrays.asList("1:false", "3:false", "5:false", "2:false", "7:false"), steps.steps);
    }

    @Test
    public void aSecondTapWhilePlayingIsRefused() {
        Steps first = new Steps();
        Steps second = new Steps();
        ExcitingAdManager.instance.startExcitingVideoAdV2(activity, "rit-tap", new JSONObject(), first);
        ExcitingAdManager.instance.startExcitingVideoAdV2(activity, "rit-tap", new JSONObject(), second);
        idle();
        // The second start for the same rit is refused with 80003 and detail 0, while the first
        // still gets its five steps.
        assertEquals(Arrays.asList("fail:80003:0"), second.steps);
        assertEquals(5, first.steps.size());
    }

    @Test
    public void aSecondLoadWhileTheFirstIsPendingIsRefused() {
        Steps first = new Steps();
        Steps second = new Steps();
        ExcitingAdManager.instance.loadExcitingVideoAd(activity, "rit-twice", new JSONObject(), first);
        ExcitingAdManager.instance.loadExcitingVideoAd(activity, "rit-twice", new JSONObject(), second);
        idle();
        // A load alone gives only type 1. A second load of the same rit while the first is pending
        // fails with 80000 and detail 90043.
        assertEquals(Arrays.asList("1:false"), first.steps);
        assertEquals(Arrays.asList("fail:80000:90043"), second.steps);

        final List<String> other = new ArrayList<>();
        RedRewardAd otherProvider = new RedRewardAd("rit-other");
        // The same rule applied to RedRewardAd directly: the second load's 90043 failure is
        // recorded before the first load's success.
        for (int i = 0; i < 2; i++) {
            otherProvider.load("rit-other", new HashMap<String, String>(), new RewardAdLoadCallback() {
                @Override
                public void onLoaded(boolean fromCache) {
                    other.add("loaded:" + fromCache);
                }

                @Override
                public void onLoadFailed(int code, String message) {
                    other.add("fail:" + code);
                }
            });
        }
        idle();
        assertEquals(Arrays.asList("fail:90043", "loaded:false"), other);
    }

    @Test
    public void aNullContextFails() {
        Steps steps = new Steps();
        ExcitingAdManager.instance.startExcitingVideoAdV2(null, "rit-null", new JSONObject(), steps);
        // No idle is needed, since a null context fails at once with 90004.
        assertEquals(Arrays.asList("fail:90004:0"), steps.steps);
    }

    @Test
    public void aFailedLoadReportsTheProviderCode() {
        Steps steps = new Steps();
        ExcitingAdManager.instance.startExcitingVideoAdV2(activity, "", new JSONObject(), steps);
        idle();
        // An empty rit makes the load fail, with 90041 given as detail under 80000.
        assertEquals(Arrays.asList("fail:80000:90041"), steps.steps);
    }

    @Test
    public void aPreloadedAdIsShownFromCache() {
        Steps preload = new Steps();
        ExcitingAdManager.instance.loadExcitingVideoAd(activity, "rit-cache", new JSONObject(), preload);
        idle();
        // The preload reports only type 1 and leaves the ad cached under rit-cache.
        assertEquals(Arrays.asList("1:false"), preload.steps);

        Steps steps = new Steps();
        ExcitingAdManager.instance.startExcitingVideoAdV2(activity, "rit-cache", new JSONObject(), steps);
        idle();
        // Starting from the cached ad gives the same five steps, now with the cache flag true.
        assertEquals(Arrays.asList("1:true", "3:true", "5:true", "2:true", "7:true"), steps.steps);
    }

    @Test
    public void startExcitingVideoAdReportsTheVerifiedReward() {
        final List<String> results = new ArrayList<>();
        RedPackageSDK.startExcitingVideoAd(activity, "rit-sdk", "alias", "task", 10, new JSONObject(),
                new IExcitingVideoAdCallback() {
                    @Override
                    public void onSuccess(boolean rewardVerified) {
                        results.add("success:" + rewardVerified);
                    }

                    @Override
                    public void onFailed(int errorCode, int detailErrorCode, String errorMsg) {
                        results.add("failed:" + errorCode);
                    }
                });
        idle();
        // The start callback reports a single success with the reward verified.
        assertEquals(Arrays.asList("success:true"), results);
    }
}

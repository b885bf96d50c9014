/*
 * Loads and shows one rewarded video ad for a code id through the open ad SDK, keeping the loaded
 * ad in memory between load and show. load refuses while a request is in flight and reuses a held
 * ad while isCacheValid reports true. Otherwise it resets and requests a new ad, recording timing
 * fields inherited from the base class. show binds two listener sets, one for the first playback
 * and one for the play-again playback, then starts the ad and clears the held ad, so each loaded
 * ad is shown once. Events go both to the caller's AdShowCallback and to an exciting-ad callback
 * from RedPackageManager when one is provided.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.Map;

/**
 * 激励视频广告
 */
class RewardVideoAd extends BaseRewardAd {

    /**
     * The ad from the last successful load; it is null before any success and again after reset or
     * show.
     */
    private TTRewardVideoAd rewardVideoAd;

    @Override
    protected void reset() {
        // The base state is reset first, then the held ad is dropped, so a stale ad can't be shown
        // or reported as cached after a reset.
        super.reset();
        rewardVideoAd = null;
    }

    /**
     * Created per instance from the global context when the object is constructed, and used for
     * every load of this instance.
     */
    private TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(SdkGlobals.getContext());

    public RewardVideoAd(final String rit) {
        super(rit);
    }

    /**
     * 预加载激励视频（获取激励视频信息）
     *
     * @param codeId       代码位id
     * @param userData     用户UserData
     * @param loadCallback 加载状态回调
     */
    @Override
    public void load(final String codeId, Map<String,String> userData, final RewardAdLoadCallback loadCallback) {
        LogUtils.debug("RedRewardAd", "load rit = " + codeId);

        // A second load while one is pending fails at once with 90043 and message "loading"; the
        // pending request is left running and will still report to its own callback.
        if (loading) {
            LogUtils.debug("RedRewardAd", "load fail, current rit is loading");
            if (loadCallback != null) {
                loadCallback.onLoadFailed(90043, "loading");
            }
            return;
        }

        // A new request is made when no ad is held or the cache is no longer valid; otherwise the
        // held ad is reported through onLoaded(true) without any request.
        if (rewardVideoAd == null || !isCacheValid()) {
            LogUtils.debug("RedRewardAd", "cache not valid, no cache? " + (rewardVideoAd == null));
            // Clears the old ad and cache state before requesting, so timestamps from a previous
            // ad don't mix with the new one.
            reset();

            LogUtils.debug("RedRewardAd", "preload " + codeId +
                    " loadCallback==null?" + (loadCallback == null));

            // The slot asks for deep link support, adds user data built from the last user id and
            // the caller's map, and sets an express size equal to the screen width and height
            // converted from px to dp.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setUserData(buildUserData(SdkGlobals.getInstance().getLastUserId(),userData))
                    .setExpressViewAcceptedSize(ScreenUtils.pxToDp(ScreenUtils.getScreenWidth(SdkGlobals.getContext())), ScreenUtils.pxToDp(ScreenUtils.getScreenHeight(SdkGlobals.getContext())))
                    .setOrientation(1)
                    .build();

            // Looked up once per load and captured by the listener below; it is null when no
            // package function is set, and every use checks for that.
            final AbsExcitingAdEventCallback excitingAdCallback = RedPackageManager.getInstance().getPackageFunc() == null ? null : RedPackageManager.getInstance().getPackageFunc().excitingAdEventCallbackProvider();
            if(excitingAdCallback != null){
                // onClickShowAd is reported as the request starts, before any result arrives.
                excitingAdCallback.onClickShowAd(codeId);
            }
            // elapsedRealtime is used so the timing is not affected by changes to the wall clock.
            loadStartTime = SystemClock.elapsedRealtime();
            // Set until the request answers, so a second load meanwhile is refused.
            loading = true;
            adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                @Override
                public void onError(int errCode, String errMsg) {
                    LogUtils.error("RedRewardAd", "onError:" + errCode + " message:" + errMsg);
                    RewardMonitor.reportLoadFail(errCode, errMsg, codeId);
                    // loading is cleared before any callback runs, so a load started from
                    // onLoadFailed is accepted rather than refused.
                    loading = false;
                    reset();
                    if (loadCallback != null) {
                        // The caller always gets 90041 on failure; the SDK's own error code goes
                        // only to the monitor and the exciting-ad callback.
                        loadCallback.onLoadFailed(90041, errMsg);
                    }
                    if(excitingAdCallback != null){
                        excitingAdCallback.onError(errCode, errMsg);
                    }

                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    LogUtils.debug("RedRewardAd", "onRewardVideoAdLoad");
                    RewardMonitor.reportLoadSuccess(codeId);
                    loading = false;
                    // The ad is stored before the callbacks run, so a show called from inside
                    // onLoaded finds it.
                    rewardVideoAd = ad;
                    expireTime = ad.getExpirationTimestamp();
                    loadedTime = SystemClock.elapsedRealtime();

                    if (loadCallback != null) {
                        // false marks a fresh network load; the reuse path at the end of load
                        // passes true.
                        loadCallback.onLoaded(false);
                    }

                    if(excitingAdCallback != null){
                        excitingAdCallback.onRewardVideoAdLoad(codeId);
                    }
                }

                @Override
                public void onRewardVideoCached() {
                    LogUtils.debug("RedRewardAd", "onRewardVideoCached");
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    LogUtils.debug("RedRewardAd", "onRewardVideoCached(TTRewardVideoAd)");

                    if(excitingAdCallback != null){
                        excitingAdCallback.onRewardVideoCached(codeId);
                    }

                    // cached is set only when this ad is still the one held, so a late callback
                    // from an older request can't mark a newer ad as cached.
                    if (ad == rewardVideoAd) {
                        cached = true;
                        cachedTime = SystemClock.elapsedRealtime();
                    }
                }
            });
        } else if (loadCallback != null) {
            // A held, valid ad is reported at once with fromCache true; the exciting-ad callback
            // hears nothing on this path.
            loadCallback.onLoaded(true);
        }
    }

    /**
     * 显示激励视频广告
     *
     * @param context  上下文
     * @param rit      代码位id
     * @param callback 播放状态回调
     */
    @Override
    public void show(String rit, Context context, AdShowCallback callback) {
        LogUtils.debug("RedRewardAd", "show");
        // A null or non-Activity context stops show with only a log; the caller's callback gets no
        // failure event.
        if (!(context instanceof Activity)) {
            LogUtils.error("RedRewardAd", "context is not activity or null ; show rit:"+ rit + " Error");
            return;
        }
        if (rewardVideoAd != null) {
            // Both listener sets are bound before playback starts, so no early event is missed;
            // the first set passes false as its flag, the second true.
            bindShowListeners(callback, rit, rewardVideoAd);
            bindPlayAgainListeners(callback,rit,rewardVideoAd);
            rewardVideoAd.showRewardVideoAd((Activity) context);
            // The held ad is cleared right after playback starts, so the next load requests a
            // fresh ad; the listeners keep their own reference to the ad.
            reset();
        } else {
            LogUtils.error("RedRewardAd", "show mTTRewardVideoAd==null");
        }
    }

    /**
     * 绑定视频广告事件监听
     */
    private static void bindShowListeners(final AdShowCallback callback, final String rit, final TTRewardVideoAd ad) {
        LogUtils.debug("RedRewardAd", "bindVideoAdListeners");
        // Without a package function no listener is bound at all, so the caller's AdShowCallback
        // receives no events either.
        if (RedPackageManager.getInstance().getPackageFunc() == null){
            LogUtils.error("RedRewardAd","open packageFunc == null");
            return;
        }
        final AbsExcitingAdEventCallback excitingAdCallback = RedPackageManager.getInstance().getPackageFunc().excitingAdEventCallbackProvider();
        TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                LogUtils.debug("RedRewardAd", "onAdShow");
                if (callback != null && ad != null) {
                    // The ad's media extra info goes to the caller together with the flag false,
                    // marking the first playback.
                    callback.onShow(ad.getMediaExtraInfo(),false);
                }
                if (excitingAdCallback != null) {
                    excitingAdCallback.onAdShow(rit);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.debug("RedRewardAd", "onAdVideoBarClick");
                if (excitingAdCallback != null) {
                    excitingAdCallback.onAdVideoBarClick(rit);
                }
                if (callback != null) {
                    callback.onClickBar(false);
                }
            }

            @Override
            public void onAdClose() {
                LogUtils.debug("RedRewardAd", "onAdClose");
                if (excitingAdCallback != null) {
                    excitingAdCallback.onAdClose(rit);
                }
                if (callback != null) {
                    callback.onClickClose(false);
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.debug("RedRewardAd", "onVideoComplete");
                if (excitingAdCallback != null) {
                    excitingAdCallback.onVideoComplete(rit);
                }
                if(callback != null){
                    callback.onVideoComplete(false);
                }
            }

            @Override
            public void onVideoError() {
                LogUtils.debug("RedRewardAd", "onVideoError");
                if (excitingAdCallback != null) {
                    excitingAdCallback.onVideoError(rit);
                }
                if (callback != null) {
                    // Playback errors reach the caller as onShowFail with 90041, the same code
                    // load failures use.
                    callback.onShowFail(90041, "onVideoError", false);
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                LogUtils.debug("RedRewardAd", "rewardVerify:" + rewardVerify);
                if(excitingAdCallback != null)
                {
                    excitingAdCallback.onRewardVerify(rewardVerify,rewardAmount,rewardName,rit);
                }
                if (callback != null) {
                    // The caller only learns that verification happened, with the flag false; the
                    // verify result, amount and name go only to the exciting-ad callback.
                    callback.onRewardVerify(false);
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.debug("RedRewardAd", "onSkippedVideo");
                if(excitingAdCallback != null){
                    excitingAdCallback.onSkippedVideo(rit);
                }
                if (callback != null) {
                    callback.onSkip(false);
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

            }
        };
        if(ad != null) {
            LogUtils.debug("RedRewardAd", "ad==null?" + (ad == null));
            ad.setRewardAdInteractionListener(interactionListener);
        }
    }

    /**
     * 绑定"再看一个"广告的事件监听
     */
    private static void bindPlayAgainListeners(final AdShowCallback callback, final String rit, final TTRewardVideoAd ad) {
        // Mirrors bindShowListeners, but registers on the play-again slot and passes true as the
        // flag in every event to the caller.
        LogUtils.debug("RedRewardAd", "bindVideoAdListeners");
        if (RedPackageManager.getInstance().getPackageFunc() == null){
            LogUtils.error("RedRewardAd","open packageFunc == null");
            return;
        }
        final AbsExcitingAdEventCallback excitingAdCallback = RedPackageManager.getInstance().getPackageFunc().excitingAdEventCallbackProvider();
        TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                LogUtils.debug("RedRewardAd", "onAdShow");
                if (callback != null && ad != null) {
                    // The flag true tells the caller this show belongs to the play-again playback.
                    callback.onShow(ad.getMediaExtraInfo(),true);
                }
                if (excitingAdCallback != null) {
                    excitingAdCallback.onAdShow(rit);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.debug("RedRewardAd", "onAdVideoBarClick");
                if (excitingAdCallback != null) {
                    excitingAdCallback.onAdVideoBarClick(rit);
                }
                if (callback != null) {
                    callback.onClickBar(true);
                }
            }

            @Override
            public void onAdClose() {
                LogUtils.debug("RedRewardAd", "onAdClose");
                if (excitingAdCallback != null) {
                    excitingAdCallback.onAdClose(rit);
                }
                if (callback != null) {
                    callback.onClickClose(true);
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.debug("RedRewardAd", "onVideoComplete");
                if (excitingAdCallback != null) {
                    excitingAdCallback.onVideoComplete(rit);
                }
                if(callback != null){
                    callback.onVideoComplete(true);
                }
            }

            @Override
            public void onVideoError() {
                LogUtils.debug("RedRewardAd", "onVideoError");
                if (excitingAdCallback != null) {
                    excitingAdCallback.onVideoError(rit);
                }
                if (callback != null) {
                    // Same failure code as the first playback; only the flag true tells the two
                    // apart.
                    callback.onShowFail(90041, "onVideoError", true);
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                LogUtils.debug("RedRewardAd", "rewardVerify:" + rewardVerify);
                if(excitingAdCallback != null)
                {
                    excitingAdCallback.onRewardVerify(rewardVerify,rewardAmount,rewardName,rit);
                }
                if (callback != null) {
                    // As in the first set, the verify result stays with the exciting-ad callback
                    // and the caller gets only the flag.
                    callback.onRewardVerify(true);
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.debug("RedRewardAd", "onSkippedVideo");
                if(excitingAdCallback != null){
                    excitingAdCallback.onSkippedVideo(rit);
                }
                if (callback != null) {
                    callback.onSkip(true);
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

            }
        };
        if(ad != null) {
            LogUtils.debug("RedRewardAd", "ad==null?" + (ad == null));
            // Registered through setRewardPlayAgainInteractionListener, so these events come from
            // the ad's play-again playback rather than the first one.
            ad.setRewardPlayAgainInteractionListener(interactionListener);
        }
    }

}

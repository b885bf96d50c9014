/*
 * Implements a reward ad provider on TTVfNative. load requests a TTRdVideoObject for rit and keeps
 * it, reusing it while isCacheValid holds. show plays the held ad on an Activity and then drops
 * it, so each held ad is shown at most once. The loading flag refuses overlapping requests. SDK
 * events go both to the caller's callback and to the AbsExcitingAdEventCallback from
 * RedPackageManager's package func when one is set, and load results go to RewardMonitor.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;

import java.util.Map;

public class RedRewardAd extends BaseRewardAd {
    /**
     * Created once per instance from the SDK manager and reused for every request.
     */
    private final TTVfNative adNative;
    /**
     * The loaded ad currently held; it is null after reset, after a failed load and after a show.
     */
    private TTRdVideoObject rewardVideoAd;

    public RedRewardAd(String rit) {
        super(rit);
        adNative = TTVfSdk.getVfManager().createVfNative(SdkGlobals.getContext());
    }

    /**
     * Also drops the held ad, so a later load must request a new one. loading is left untouched.
     */
    @Override
    protected void reset(){
        super.reset();
        rewardVideoAd=null;
    }

    /**
     * Three outcomes. A request still in flight fails at once with 90043. A held ad that
     * isCacheValid accepts is reported through onLoaded(true) synchronously, before load returns.
     * Otherwise state is reset and a new request is sent, which answers later with onLoaded(false)
     * or onLoadFailed.
     */
    @Override
    public void load(String rit, Map<String, String> extra, RewardAdLoadCallback callback) {
        LogUtils.d("RedRewardAd","load rit = "+rit);

        // loading stays true until onError or onRdVideoVrLoad runs, and reset does not clear it.
        if(loading){
            LogUtils.d("RedRewardAd","load fail, current rit is loading");
            if(callback!=null){
                callback.onLoadFailed(90043,"loading" );
            }
            return;
        }
        // A cache hit skips the request entirely: there is no event-callback notice and no monitor
        // report.
        if(rewardVideoAd!=null&&isCacheValid()){
            if(callback!=null){
                callback.onLoaded(true);
            }
        } else{
            reset();
            LogUtils.d("RedRewardAd", "load " + rit+" loadCallback==null?"+(callback==null));

            // The accepted size passes the screen width and height through pxToDp, and the
            // orientation is fixed at 1.
            VfSlot vfSlot=new VfSlot.Builder()
                    .setCodeId(rit)
                            .setSupportDeepLink(true)
                            .setUserData(buildUserData(SdkGlobals.getInstance().getLastUserId(), extra))
                            .setExpressViewAcceptedSize(ScreenUtils.pxToDp(ScreenUtils.getScreenWidth(SdkGlobals.getContext())),ScreenUtils.pxToDp(ScreenUtils.getScreenHeight(SdkGlobals.getContext())))
                            .setOrientation(1)
                            .build();

            // Resolved once per request. It is null when no package func is set, and each use
            // below checks it.
            final AbsExcitingAdEventCallback adEventCallback=RedPackageManager.getInstance().getPackageFunc()==null?null:RedPackageManager.getInstance().getPackageFunc().excitingAdEventCallbackProvider();
            if(adEventCallback!=null){
                // Tells the event callback that a new ad request is starting; the cache-hit path
                // above never reaches this.
                adEventCallback.onClickShowAd(rit);
            }
            loadStartTime=SystemClock.elapsedRealtime();
            // Set until the request answers, so a second load meanwhile is refused.
            loading=true;

            adNative.loadRdVideoVr(vfSlot, new TTVfNative.RdVideoVfListener() {
                @Override
                public void onError(int errCode, String errMsg) {
                    LogUtils.e("RedRewardAd", "onError:" + errCode + " message:" + errMsg);
                    // The SDK's own code and message go to RewardMonitor together with rit.
                    RewardMonitor.reportLoadFail(errCode, errMsg, rit);
                    loading=false;
                    // Clears any state left by the failed request, so no ad is held.
                    reset();
                    if(callback!=null){
                        // The caller gets the fixed code 90041 with the SDK message. The SDK code
                        // goes only to the monitor and the event callback.
                        callback.onLoadFailed(90041, errMsg);
                    }
                    if(adEventCallback!=null){
                        adEventCallback.onError(errCode,errMsg);
                    }
                }

                @Override
                public void onRdVideoVrLoad(TTRdVideoObject ad) {
                    LogUtils.d("RedRewardAd", "onRewardVideoAdLoad");
                    // Success is reported to RewardMonitor before any state changes.
                    RewardMonitor.reportLoadSuccess(rit);
                    loading=false;
                    // loading is cleared before the ad is stored and before the callback runs, so
                    // the caller may load again from inside onLoaded.
                    rewardVideoAd =ad;
                    // The SDK's expiration timestamp becomes expireTime, which isCacheValid
                    // compares with System.currentTimeMillis.
                    expireTime=ad.getExpirationTimestamp();
                    loadedTime=SystemClock.elapsedRealtime();
                    if(callback!=null){
                        callback.onLoaded(false);
                    }
                    if(adEventCallback!=null){
                        adEventCallback.onRewardVideoAdLoad(rit);
                    }
                }

                // This no-argument variant only logs; cached is set only by the variant that
                // receives the ad.
                @Override
                public void onRdVideoCached() {
                    LogUtils.d("RedRewardAd", "onRewardVideoCached");
                }

                @Override
                public void onRdVideoCached(TTRdVideoObject ad) {
                    LogUtils.d("RedRewardAd", "onRewardVideoCached(TTRewardVideoAd)");
                    if(adEventCallback!=null){
                        adEventCallback.onRewardVideoCached(rit);
                    }
                    // Marks cached only for the ad still held. An ad from an earlier request,
                    // already dropped by reset or show, is ignored.
                    if(ad==rewardVideoAd){
                        cached=true;
                        cachedTime=SystemClock.elapsedRealtime();
                    }
                }
            });
        }
    }

    /**
     * Shows only when context is an Activity and an ad is held. Otherwise it only logs, and no
     * callback method runs. The ad is dropped right after showRdVideoVr, so the next load always
     * sends a new request.
     */
    @Override
    public void show(final String rit, Context context, final AdShowCallback callback) {
        LogUtils.d("RedRewardAd", "show");
        if(context instanceof Activity){
            if(rewardVideoAd !=null ){
                bindPlayAgainListeners(callback,rit, rewardVideoAd);
                bindRewardListeners(callback,rit, rewardVideoAd);
                // Runs after both listeners are set, so events raised from the start of playback
                // reach them.
                rewardVideoAd.showRdVideoVr((Activity) context);
                reset();
            }else{
                LogUtils.e("RedRewardAd", "show mTTRewardVideoAd==null");
            }
        } else{
            LogUtils.e("RedRewardAd", "context is not activity or null ; show rit:"+rit+" Error");
        }
    }

    //是否是再看赚
    private static void bindPlayAgainListeners(final AdShowCallback callback, final String rit, final TTRdVideoObject videoObject) {
        // Builds the listener registered through setRewardPlayAgainInteractionListener. Every
        // event it forwards to callback carries false as its flag, and each event goes to the
        // event callback with rit.
        LogUtils.d("RedRewardAd", "bindVideoAdListeners");
        // With no package func, nothing is bound and callback receives no events from this
        // listener.
        if(RedPackageManager.getInstance().getPackageFunc()==null){
            LogUtils.e("RedRewardAd", "open packageFunc == null");
            return;
        }
        final AbsExcitingAdEventCallback adEventCallback=RedPackageManager.getInstance().getPackageFunc().excitingAdEventCallbackProvider();
        TTRdVideoObject.RdVrInteractionListener adInteractionListener=new TTRdVideoObject.RdVrInteractionListener() {
            @Override
            public void onShow() {
                LogUtils.d("RedRewardAd", "onAdShow");
                if(callback!=null&& videoObject !=null){
                    // The ad's media extra info becomes the params map in which the caller looks
                    // for reward_ext.
                    callback.onShow(videoObject.getMediaExtraInfo(),false);
                }
                if(adEventCallback!=null){
                    adEventCallback.onAdShow(rit);
                }
            }

            @Override
            public void onVideoBarClick() {
                LogUtils.d("RedRewardAd", "onAdVideoBarClick");
                // Event callback first, then callback, as in most handlers here; onShow uses the
                // reverse order.
                if(adEventCallback!=null){
                    adEventCallback.onAdVideoBarClick(rit);
                }
                if(callback!=null){
                    callback.onClickBar(false);
                }
            }

            @Override
            public void onClose() {
                LogUtils.d("RedRewardAd", "onAdClose");
                if(adEventCallback!=null){
                    adEventCallback.onAdClose(rit);
                }
                if(callback!=null){
                    callback.onClickClose(false);
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("RedRewardAd", "onVideoComplete");
                if(adEventCallback!=null){
                    adEventCallback.onVideoComplete(rit);
                }
                if(callback!=null){
                    callback.onVideoComplete(false);
                }
            }

            @Override
            public void onVideoError() {
                LogUtils.d("RedRewardAd", "onVideoError");
                if(adEventCallback!=null){
                    adEventCallback.onVideoError(rit);
                }
                if(callback!=null){
                    // A playback error reaches callback as a show failure with code 90041 and a
                    // fixed message.
                    callback.onShowFail(90041,"onVideoError",false);
                }

            }

            @Override
            public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                LogUtils.d("RedRewardAd", "rewardVerify:" + rewardVerify);
                // The event callback receives the verify result, amount and name; the error code and
                // message are dropped. callback learns only that a verify happened.
                if(adEventCallback!=null){
                    adEventCallback.onRewardVerify(rewardVerify,rewardAmount,rewardName,rit);
                }
                if(callback!=null){
                    callback.onRewardVerify(false);
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d("RedRewardAd", "onSkippedVideo");
                if(adEventCallback!=null){
                    adEventCallback.onSkippedVideo(rit);
                }
                if(callback!=null){
                    callback.onSkip(false);
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

            }
        };
        if(videoObject!=null){
            LogUtils.d("RedRewardAd","mOppoRewardVideoAd==null?"+(videoObject ==null));
            // Registers on the play-again slot; bindRewardListeners uses
            // setRdVrInteractionListener instead.
            videoObject.setRewardPlayAgainInteractionListener(adInteractionListener);
        }

    }

    //是否是激励广告
    private static void bindRewardListeners(final AdShowCallback callback,final String rit,final TTRdVideoObject videoObject) {
        // Same forwarding as bindPlayAgainListeners, but for the main listener, and every event to
        // callback carries true.
        LogUtils.d("RedRewardAd", "bindVideoAdListeners");
        if(RedPackageManager.getInstance().getPackageFunc()==null){
            LogUtils.e("RedRewardAd", "open packageFunc == null");
            return;
        }
        final AbsExcitingAdEventCallback adEventCallback=RedPackageManager.getInstance().getPackageFunc().excitingAdEventCallbackProvider();
        TTRdVideoObject.RdVrInteractionListener adInteractionListener=new TTRdVideoObject.RdVrInteractionListener() {
            @Override
            public void onShow() {
                LogUtils.d("RedRewardAd", "onAdShow");
                if(callback!=null&& videoObject !=null){
                    callback.onShow(videoObject.getMediaExtraInfo(),true);
                }
                if(adEventCallback!=null){
                    adEventCallback.onAdShow(rit);
                }
            }

            @Override
            public void onVideoBarClick() {
                LogUtils.d("RedRewardAd", "onAdVideoBarClick");
                if(adEventCallback!=null){
                    adEventCallback.onAdVideoBarClick(rit);
                }
                if(callback!=null){
                    callback.onClickBar(true);
                }
            }

            @Override
            public void onClose() {
                LogUtils.d("RedRewardAd", "onAdClose");
                if(adEventCallback!=null){
                    adEventCallback.onAdClose(rit);
                }
                if(callback!=null){
                    callback.onClickClose(true);
                }
            }


            @Override
            public void onVideoComplete() {
                LogUtils.d("RedRewardAd", "onVideoComplete");
                if(adEventCallback!=null){
                    adEventCallback.onVideoComplete(rit);
                }
                if(callback!=null){
                    callback.onVideoComplete(true);
                }
            }

            @Override
            public void onVideoError() {
                LogUtils.d("RedRewardAd", "onVideoError");
                if(adEventCallback!=null){
                    adEventCallback.onVideoError(rit);
                }
                if(callback!=null){
                    // Same fixed 90041 as the play-again listener, flagged true here.
                    callback.onShowFail(90041,"onVideoError",true);
                }

            }

            @Override
            public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                LogUtils.d("RedRewardAd", "rewardVerify:" + rewardVerify);
                if(adEventCallback!=null){
                    adEventCallback.onRewardVerify(rewardVerify,rewardAmount,rewardName,rit);
                }
                if(callback!=null){
                    // Only the fact of a verify is passed on. The result reaches the event
                    // callback alone.
                    callback.onRewardVerify(true);
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d("RedRewardAd", "onSkippedVideo");
                if(adEventCallback!=null){
                    adEventCallback.onSkippedVideo(rit);
                }
                if(callback!=null){
                    callback.onSkip(true);
                }
            }


            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

            }

        };
        if(videoObject!=null){
            LogUtils.d("RedRewardAd","mOppoRewardVideoAd==null?"+(videoObject==null));
            // The main listener slot; in show this binding runs after the play-again one.
            videoObject.setRdVrInteractionListener(adInteractionListener);
        }
    }
}

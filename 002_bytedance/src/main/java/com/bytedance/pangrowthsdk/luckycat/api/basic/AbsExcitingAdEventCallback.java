/*
 * A base class a host overrides to follow a rewarded video from load and caching through show,
 * clicks, completion or skip to reward verification and close. Every callback except onError
 * carries the ad's rit; onError gets a code and message instead.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

/**
 * Host hooks for rewarded-video events. Each does nothing unless a subclass overrides it.
 */
public abstract class AbsExcitingAdEventCallback {

    public void onClickShowAd(String rit) {
    }

    public void onError(int code, String message) {
    }

    public void onRewardVideoAdLoad(String rit) {
    }

    public void onRewardVideoCached(String rit) {
    }

    public void onAdShow(String rit) {
    }

    public void onAdVideoBarClick(String rit) {
    }

    public void onAdClose(String rit) {
    }

    public void onVideoComplete(String rit) {
    }

    public void onVideoError(String rit) {
    }

    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, String rit) {
    }

    public void onSkippedVideo(String rit) {
    }
}

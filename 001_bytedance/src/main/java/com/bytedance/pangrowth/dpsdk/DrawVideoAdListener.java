/*
 * Turns the SDK's ad events into DPUtils notifications and then calls an empty onVideo hook for
 * subclasses. Show, play start and continue call notifyAdPlay, which starts the red package only
 * for focus scenes 1001 and 1004. Pause and complete call notifyAdPause(false), while a click
 * calls notifyAdPause(true). In each handler the super call comes first and the notification
 * second, so a hook runs after the red package state has changed.
 */
package com.bytedance.pangrowth.dpsdk;

import com.bytedance.sdk.dp.IDPAdListener;

import java.util.Map;

/**
 * Draw视频广告的监听器
 */
public class DrawVideoAdListener extends IDPAdListener {

    /**
     * 广告曝光
     */
    @Override
    public void onDPAdShow(Map<String, Object> dpNativeAdData) {
        super.onDPAdShow(dpNativeAdData);
        // Ad exposure is treated like a play start.
        DPUtils.notifyAdPlay();
        onVideoDPAdShow(dpNativeAdData);
    }

    /**
     * Empty by default; subclasses override it to observe the event.
     */
    public void onVideoDPAdShow(Map<String, Object> dpNativeAdData) {

    }

    // 视频广告监听
    /**
     * 视频广告开始播放的回调
     */
    public void onVideoDPAdPlayStart(Map<String, Object> dpNativeAdData) {

    }

    /**
     * 视频广告暂停的回调
     */
    public void onVideoDPAdPlayPause(Map<String, Object> dpNativeAdData) {

    }

    /**
     * 视频广告继续播放的回调
     */
    public void onVideoDPAdPlayContinue(Map<String, Object> dpNativeAdData) {

    }

    /**
     * 视频广告播放结束的回调
     */
    public void onVideoDPAdPlayComplete(Map<String, Object> dpNativeAdData) {

    }

    /**
     * 视频广告被点击的回调
     */
    public void onVideoDPAdClicked(Map<String, Object> dpNativeAdData) {

    }

    ////////////////////////////////////////////
    /**
     * 广告视频播放开始
     */
    @Override public void onDPAdPlayStart(Map<String, Object> map) {
        super.onDPAdPlayStart(map);
        DPUtils.notifyAdPlay();
        onVideoDPAdPlayStart(map);
    }

    /**
     * 广告视频暂停
     */
    @Override public void onDPAdPlayPause(Map<String, Object> map) {
        super.onDPAdPlayPause(map);
        // false selects the non-click path in adPause, which stops the red package unless a
        // content video is playing.
        DPUtils.notifyAdPause(false);
        onVideoDPAdPlayPause(map);
    }

    /**
     * 广告视频继续播放
     */
    @Override public void onDPAdPlayContinue(Map<String, Object> map) {
        super.onDPAdPlayContinue(map);
        DPUtils.notifyAdPlay();
        onVideoDPAdPlayContinue(map);
    }

    /**
     * 广告视频播放完成
     */
    @Override public void onDPAdPlayComplete(Map<String, Object> map) {
        super.onDPAdPlayComplete(map);
        DPUtils.notifyAdPause(false);
        onVideoDPAdPlayComplete(map);
    }

    @Override
    public void onDPAdClicked(Map<String, Object> adClickData) {
        super.onDPAdClicked(adClickData);
        // true selects the click path, which for last scene 1011 stops the detail timer instead.
        DPUtils.notifyAdPause(true);
        onVideoDPAdClicked(adClickData);
    }
}

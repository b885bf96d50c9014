/*
 * Handles the grid ad events the same way as the draw listener, but only for play start, pause,
 * continue and complete. Show and click are not overridden, so they keep IDPAdListener's behavior.
 * Each handler calls super, notifies DPUtils, then calls an empty onGrid hook.
 */
package com.bytedance.pangrowth.dpsdk;

import com.bytedance.sdk.dp.IDPAdListener;

import java.util.Map;

/**
 * 宫格视频广告的监听器
 */
public class GridAdListener extends IDPAdListener {

    /*
     * play start、pause、continue、complete中分别处理了红包定时的逻辑
     */

    /**
     * 视频广告开始播放的回调
     */
    public void onGridDPAdPlayStart(Map<String, Object> dpNativeAdData) {

    }

    /**
     * 视频广告暂停的回调
     */
    public void onGridDPAdPlayPause(Map<String, Object> dpNativeAdData) {

    }

    /**
     * 视频广告继续播放的回调
     */
    public void onGridDPAdPlayContinue(Map<String, Object> dpNativeAdData) {

    }

    /**
     * 视频广告播放结束的回调
     */
    public void onGridDPAdPlayComplete(Map<String, Object> dpNativeAdData) {

    }

    @Override
    public void onDPAdPlayStart(Map<String, Object> map) {
        super.onDPAdPlayStart(map);
        // Restarts the red package only when the focus scene is 1001 or 1004.
        DPUtils.notifyAdPlay();
        onGridDPAdPlayStart(map);
    }

    @Override
    public void onDPAdPlayPause(Map<String, Object> map) {
        super.onDPAdPlayPause(map);
        // Pause and completion both take the non-click path of adPause.
        DPUtils.notifyAdPause(false);
        onGridDPAdPlayPause(map);
    }

    @Override
    public void onDPAdPlayContinue(Map<String, Object> map) {
        super.onDPAdPlayContinue(map);
        DPUtils.notifyAdPlay();
        onGridDPAdPlayContinue(map);
    }

    @Override
    public void onDPAdPlayComplete(Map<String, Object> map) {
        super.onDPAdPlayComplete(map);
        // Completion is treated as a pause, so the red package stops unless a content video is
        // playing.
        DPUtils.notifyAdPause(false);
        onGridDPAdPlayComplete(map);
    }
}

// Stand-in for the second ad SDK, which no registry serves: a loaded rewarded video. Showing it plays its events to
// its listener: show, complete, reward verify, close.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class TTRdVideoObject {

    private final VfSlot slot;
    private final long expirationTimestamp;
    private RdVrInteractionListener listener;

    TTRdVideoObject(VfSlot slot, long expirationTimestamp) {
        this.slot = slot;
        this.expirationTimestamp = expirationTimestamp;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("reward_ext", slot.userData);
        return info;
    }

    public void setRdVrInteractionListener(RdVrInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RdVrInteractionListener listener) {
        // This stand-in plays no play-again ad, so its listener is never called.
    }

    public void showRdVideoVr(Activity activity) {
        if (listener == null) {
            return;
        }
        listener.onShow();
        listener.onVideoComplete();
        listener.onRdVerify(true, 1, "reward", 0, "");
        listener.onClose();
    }

    public interface RdVrInteractionListener {

        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}

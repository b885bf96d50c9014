// Stand-in for the reward SDK, which no registry serves: the end of a rewarded video.
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface IExcitingVideoAdCallback {

    void onSuccess(boolean rewardVerified);

    void onFailed(int errorCode, int detailErrorCode, String errorMsg);
}

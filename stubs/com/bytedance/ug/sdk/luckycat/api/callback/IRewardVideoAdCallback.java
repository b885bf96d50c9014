// Stand-in for the reward SDK, which no registry serves: the steps of a rewarded video.
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface IRewardVideoAdCallback {

    void onRewardSuccess(RewardData data);

    void onRewardFail(int errorCode, String errorMsg, int detailErrorCode);
}

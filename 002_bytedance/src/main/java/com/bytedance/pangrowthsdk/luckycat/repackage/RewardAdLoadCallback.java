/*
 * Receives a reward ad load result: success with a cache flag, or failure.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

public interface RewardAdLoadCallback {

    void onLoaded(boolean fromCache);
    void onLoadFailed(int errCode, String errMsg);

}

/*
 * Receives the reward-claim result; RedRewardListener shows a dialog on success.
 */
package com.bytedance.pangrowthsdk.proguard

interface RedDoneListener {
    /**
     * 领取成功
     */
    fun onRewardReceived(model: RedDoneModel)

    /**
     * 领取失败
     */
    fun onRewardFailed()
}

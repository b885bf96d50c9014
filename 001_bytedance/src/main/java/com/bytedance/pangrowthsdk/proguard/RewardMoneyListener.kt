package com.bytedance.pangrowthsdk.proguard

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney

/**
 * 领取金额接口回调
 */
interface RewardMoneyListener {

    /**
     * 接口调用成功
     */
    fun onRewardMoney(rewardMoney: RewardMoney)

    /**
     * 接口调用失败
     */
    fun onRewardError(code: Int, msg: String)

}

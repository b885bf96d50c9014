/*
 * Holds one reward-claim result; RedRewardListener reads rewardNo, treating 0 as success.
 */
package com.bytedance.pangrowthsdk.proguard

data class RedDoneModel(
    val rewardNo: Int,
    val rewardTips: String,
    val rewardType: String,
    val rewardAmount: Int,

    val showAd: Boolean,
    val adAmount: Int,
    val adRit: Int,
    val adTaskKey: String,
)

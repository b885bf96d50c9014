package com.bytedance.reward.custom_task.api

/**
 * rewardStatus is a plain Int that is not checked against any set of codes.
 */
data class TaskStep(
        val desc: String,
        val stepValue: Int,
        val rewardType: String,
        val rewardAmount: Int,
        val rewardStatus: Int
)

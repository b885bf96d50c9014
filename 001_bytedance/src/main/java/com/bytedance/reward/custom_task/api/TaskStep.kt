package com.bytedance.reward.custom_task.api

/**
 * rewardStatus is one of TASK_STATUS_UNDONE, TASK_STATUS_DONE_BUT_UNRECEIVED and TASK_STATUS_RECEIVED.
 */
data class TaskStep(
        val desc: String,
        val stepValue: Int,
        val rewardType: String,
        val rewardAmount: Int,
        val rewardStatus: Int
)

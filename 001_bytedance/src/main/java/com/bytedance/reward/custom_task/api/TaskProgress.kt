/*
 * Immutable snapshot of a multi-step task's progress, with per-step details in detailTaskSteps,
 * which IMultiTimeTaskCallback.onSuccess passes to its caller.
 */
package com.bytedance.reward.custom_task.api

data class TaskProgress(
        val isTaskDone: Boolean,
        val progressValue: Int,
        val progressNextValue: Int,
        val progressTotalValue: Int,
        val totalStepCount: Int,
        val rewardReceivedCount: Int,
        val rewardUnreceivedCount: Int,
        val stepUndoneCount: Int,
        val rewardReceivedValue: Int,
        val rewardType: String,
        val detailTaskSteps: List<TaskStep>
)

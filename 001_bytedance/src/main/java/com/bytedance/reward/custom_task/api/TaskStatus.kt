package com.bytedance.reward.custom_task.api

/**
 * statusCode is one of TASK_STATUS_UNDONE, TASK_STATUS_DONE_BUT_UNRECEIVED and TASK_STATUS_RECEIVED.
 */
data class TaskStatus(
        val statusCode: Int
)

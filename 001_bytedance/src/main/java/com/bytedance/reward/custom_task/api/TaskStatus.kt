package com.bytedance.reward.custom_task.api

/**
 * statusCode is an unchecked Int; equality and hashing depend on it alone.
 */
data class TaskStatus(
        val statusCode: Int
)

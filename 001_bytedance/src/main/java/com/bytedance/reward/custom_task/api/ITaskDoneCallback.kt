/*
 * Status codes for a task or step: undone, done but reward unreceived, or received.
 */
package com.bytedance.reward.custom_task.api

const val TASK_STATUS_UNDONE = 0
const val TASK_STATUS_DONE_BUT_UNRECEIVED = 1
const val TASK_STATUS_RECEIVED = 2

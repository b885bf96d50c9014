/*
 * Delivers either a one-time task's TaskStatus on success or an error code and message.
 */
package com.bytedance.reward.custom_task.api

interface IOneTimeTaskCallback {

    fun onSuccess(taskStatus: TaskStatus)

    fun onFailed(errCode: Int, errMsg: String)

}

/*
 * Delivers either a TaskProgress on success or an error code and message.
 */
package com.bytedance.reward.custom_task.api

interface IMultiTimeTaskCallback {

    fun onSuccess(taskProgress: TaskProgress)

    fun onFailed(errCode: Int, errMsg: String)

}

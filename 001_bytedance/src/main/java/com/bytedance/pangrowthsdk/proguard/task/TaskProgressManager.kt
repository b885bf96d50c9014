/*
 * Reads and updates the host's one-time and multi-time custom tasks on the reward server. The four
 * public entry points differ only in endpoint path, in whether a body is sent, and in which parser
 * turns the reply's data object into a TaskStatus or a TaskProgress. All of them go through
 * request, which adds task_key as a query parameter and the common parameters, sends, and checks
 * err_no. getMultiTimeTaskProgress and updateTaskProgress share the path multi_time/progress and
 * differ only in whether they send a body.
 */
package com.bytedance.pangrowthsdk.proguard.task

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.concurrent.ThreadPlus
import com.bytedance.reward.custom_task.api.IMultiTimeTaskCallback
import com.bytedance.reward.custom_task.api.IOneTimeTaskCallback
import com.bytedance.reward.custom_task.api.TASK_STATUS_DONE_BUT_UNRECEIVED
import com.bytedance.reward.custom_task.api.TASK_STATUS_RECEIVED
import com.bytedance.reward.custom_task.api.TASK_STATUS_UNDONE
import com.bytedance.reward.custom_task.api.TaskProgress
import com.bytedance.reward.custom_task.api.TaskStatus
import com.bytedance.reward.custom_task.api.TaskStep
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager
import org.json.JSONException
import org.json.JSONObject

/**
 * The host's custom tasks, kept by the reward server. Each call runs on a ThreadPlus worker and
 * its callback is called on the main looper.
 */
object TaskProgressManager {

    /**
     * Joined with a relative path, so "one_time/done" gives .../task/custom/one_time/done.
     */
    private const val URL_PREFIX = "https://api.example/luckycat/open/v1/task/custom/"

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun updateOneTimeTaskDone(taskKey: String, reUpload: Boolean, callback: IOneTimeTaskCallback) {
        // task_key travels twice: in this body and as the query parameter that request appends.
        val body = JSONObject().put("task_key", taskKey).put("re_upload", reUpload)
        // parseStatus runs inside onData, so only an answer with err_no 0 and a data object
        // reaches it.
        request("one_time/done", taskKey, body, { callback.onSuccess(parseStatus(it)) }, callback::onFailed)
    }

    @JvmStatic
    fun getOneTimeTaskStatus(taskKey: String, callback: IOneTimeTaskCallback) {
        request("one_time/status", taskKey, null, { callback.onSuccess(parseStatus(it)) }, callback::onFailed)
    }

    @JvmStatic
    fun getMultiTimeTaskProgress(taskKey: String, callback: IMultiTimeTaskCallback) {
        request("multi_time/progress", taskKey, null, { callback.onSuccess(parseProgress(it)) }, callback::onFailed)
    }

    @JvmStatic
    fun updateTaskProgress(taskKey: String, uploadToServer: Boolean, progress: Int, callback: IMultiTimeTaskCallback) {
        // progress is sent as given; nothing here checks its range.
        val body = JSONObject().put("task_key", taskKey).put("progress", progress).put("upload_to_server", uploadToServer)
        request("multi_time/progress", taskKey, body, { callback.onSuccess(parseProgress(it)) }, callback::onFailed)
    }

    /**
     * GET when body is null, POST otherwise. An empty answer, or one that is no JSON object, fails
     * with -1 "unknown", a non-zero err_no with the server's code and tips.
     */
    private fun request(path: String, taskKey: String, body: JSONObject?, onData: (JSONObject) -> Unit, onFailed: (Int, String) -> Unit) {
        // The whole block runs on the worker. Only the onData and onFailed calls are posted to the
        // main looper, so the parsing inside onData also runs there.
        ThreadPlus.submitRunnable {
            // appendQueryParameter encodes the key, so a task key "a b" is sent as a%20b.
            var url = Uri.parse(URL_PREFIX + path).buildUpon().appendQueryParameter("task_key", taskKey).build().toString()
            url = LuckyCatToBConfigManager.getInstance().addCommonParams(url, true)
            val result = if (body == null) {
                LuckyCatToBConfigManager.getInstance().executeGet(2 * 1024 * 10, url)
            } else {
                LuckyCatToBConfigManager.getInstance().executePost(2 * 1024 * 10, url, body)
            }
            // Covers both a null result and an empty string.
            if (result.isNullOrEmpty()) {
                mainHandler.post { onFailed(-1, "unknown") }
                return@submitRunnable
            }
            val responseJSON = try { JSONObject(result) } catch (e: JSONException) {
                mainHandler.post { onFailed(-1, "unknown") }
                return@submitRunnable
            }
            // A reply that lacks err_no but has data reads as 0, which counts as success.
            val errNo = responseJSON.optInt("err_no")
            val dataJSON = responseJSON.optJSONObject("data")
            if (errNo == 0 && dataJSON != null) {
                mainHandler.post { onData(dataJSON) }
            } else {
                // A missing err_tips becomes "", so err_no 0 without data reaches onFailed as (0,
                // "").
                val errTips = responseJSON.optString("err_tips")
                mainHandler.post { onFailed(errNo, errTips) }
            }
        }
    }

    /**
     * A missing status reads as 0.
     */
    private fun parseStatus(data: JSONObject) = TaskStatus(data.optInt("status"))

    private fun parseProgress(data: JSONObject): TaskProgress {
        val stepsJSON = data.optJSONArray("steps")
        // When steps is absent, the range is 0 until 0 and empty, so the !! below never meets a
        // null array.
        val steps = (0 until (stepsJSON?.length() ?: 0)).map {
            val step = stepsJSON!!.getJSONObject(it)
            TaskStep(step.optString("desc"), step.optInt("step_value"), step.optString("reward_type"),
                step.optInt("reward_amount"), step.optInt("reward_status"))
        }
        // The counts and the sum are computed from the steps, not read from the server. Steps with
        // statuses RECEIVED, RECEIVED, UNDONE and amounts 10, 20, 5 give 3 steps, 2 received, 0
        // unreceived, 1 undone and a received sum of 30.
        return TaskProgress(
            data.optBoolean("is_task_done"),
            data.optInt("progress_value"),
            data.optInt("progress_next_value"),
            data.optInt("progress_total_value"),
            steps.size,
            steps.count { it.rewardStatus == TASK_STATUS_RECEIVED },
            steps.count { it.rewardStatus == TASK_STATUS_DONE_BUT_UNRECEIVED },
            steps.count { it.rewardStatus == TASK_STATUS_UNDONE },
            steps.filter { it.rewardStatus == TASK_STATUS_RECEIVED }.sumOf { it.rewardAmount },
            data.optString("reward_type"),
            steps
        )
    }
}

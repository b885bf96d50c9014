/*
 * Claims a video task's reward money from the reward server in the background and reports the
 * outcome to a listener on the main thread. requestRewardMoney wraps its arguments in a
 * RewardMoneyTask and hands it to the ThreadPlus pool. The task builds the task-done URL, adds the
 * config manager's common parameters, posts the extra JSON and parses the reply. Every outcome,
 * success or error, goes to the listener through the shared main-looper handler and is also
 * reported to RedMonitor.monitorRewardResult.
 */
package com.bytedance.pangrowthsdk.proguard

import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.concurrent.ThreadPlus
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney
import org.json.JSONException
import org.json.JSONObject

internal object RewardMoneyRequester {

    /**
     * Created once, when the object is first used; posting through it moves each listener call off
     * whichever ThreadPlus worker ran the request.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Claims the money of the video task taskKey. Runs on a ThreadPlus worker; the listener is
     * called on the main looper.
     */
    class RewardMoneyTask(private val taskKey: String, private val extra: JSONObject?, private val callback: RewardMoneyListener) : Runnable {
        override fun run() {
            var url = "https://api.example/luckycat/open/v1/task/done/$taskKey"
            url = LuckyCatToBConfigManager.getInstance().addCommonParams(url, true)

            // Sends an empty JSON object when the caller passed null. The first argument works out
            // to 2 * 1024 * 10 = 20480.
            val result = LuckyCatToBConfigManager.getInstance().executePost(2 * 1024 * 10, url, extra ?: JSONObject())

            // A null or empty body fails with -1 "unknown", and the return keeps the parse below
            // from running.
            if (result == null || result.isEmpty()) {
                mainHandler.post {
                    callback.onRewardError(-1, "unknown")
                }
                RedMonitor.monitorRewardResult(-1, "unknown")
                return
            }

            // A body that is no JSON object fails like an empty one.
            val responseJSON = try { JSONObject(result) } catch (e: JSONException) {
                mainHandler.post {
                    callback.onRewardError(-1, "unknown")
                }
                RedMonitor.monitorRewardResult(-1, "unknown")
                return
            }
            val errNo = responseJSON.optInt("err_no")
            val errTips = responseJSON.optString("err_tips")
            val dataJSON = responseJSON.optJSONObject("data")
            // optInt also gives 0 when err_no is missing, so success needs a data object as well.
            // For example, {"err_no":0} without data goes to onRewardError(0, "").
            if (errNo == 0 && dataJSON != null) {
                // A missing reward_amount becomes 0, and a missing reward_type becomes the empty
                // string.
                val rewardMoney = RewardMoney(dataJSON.optInt("reward_amount"), dataJSON.optString("reward_type"))
                mainHandler.post {
                    callback.onRewardMoney(rewardMoney)
                }
            } else {
                mainHandler.post {
                    callback.onRewardError(errNo, errTips)
                }
            }
            // Reached from both branches, so the monitor also gets err_no 0 and err_tips on
            // success.
            RedMonitor.monitorRewardResult(errNo, errTips)
        }
    }

    /**
     * Returns at once. The result arrives later on the main thread.
     */
    fun requestRewardMoney(taskKey: String, extra: JSONObject?, callback: RewardMoneyListener) {
        ThreadPlus.submitRunnable(RewardMoneyTask(taskKey, extra, callback))
    }
}

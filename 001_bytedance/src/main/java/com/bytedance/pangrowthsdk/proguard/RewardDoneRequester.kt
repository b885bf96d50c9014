/*
 * Reports completion of the red-packet popup task to the server and passes the reward outcome to a
 * RedDoneListener. requestRewardDone hands a RewardDoneTask to ThreadPlus. The task POSTs an empty
 * JSON body with the common parameters added, reads err_no and the data object, and posts either
 * onRewardFailed or a RewardDoneResultTask to the main looper. The resulting RedDoneModel is what
 * RedDoneDialog.showModel consumes, so the ad defaults chosen here decide whether that dialog
 * offers a video. Each outcome is also reported to RedMonitor.
 */
package com.bytedance.pangrowthsdk.proguard

import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.concurrent.ThreadPlus
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager
import org.json.JSONException
import org.json.JSONObject

internal object RewardDoneRequester {

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    class RewardDoneTask(private val callback: RedDoneListener) : Runnable {
        override fun run() {
            var url = "https://api.example/luckycat/open/v1/task/done/redpack_popup"
            url = LuckyCatToBConfigManager.getInstance().addCommonParams(url, true)

            val result = LuckyCatToBConfigManager.getInstance().executePost(2 * 1024 * 10, url, JSONObject())

            // A null or empty body fails, and -1 with "unknown" goes to RedMonitor.
            if (result == null || result.isEmpty()) {

                mainHandler.post {
                    callback.onRewardFailed()
                }

                RedMonitor.monitorDoneResult(-1, "unknown")
                return
            }

            // A body that is no JSON object fails like an empty one.
            val responseJSON = try { JSONObject(result) } catch (e: JSONException) {
                mainHandler.post {
                    callback.onRewardFailed()
                }

                RedMonitor.monitorDoneResult(-1, "unknown")
                return
            }
            // As in RedPopupRequester, a missing err_no reads as 0 and counts as success.
            val errNo = responseJSON.optInt("err_no")
            val errTips = responseJSON.optString("err_tips")
            if (errNo == 0) {
                val dataJSON = responseJSON.optJSONObject("data")

                // Without a data object the task fails like an empty body.
                if (dataJSON == null) {
                    mainHandler.post {
                        callback.onRewardFailed()
                    }

                    RedMonitor.monitorDoneResult(-1, "unknown")
                    return
                }

                // optInt gives 0 when reward_no is missing, and RedDoneDialog treats 0 as a
                // successful claim.
                val rewardNo: Int = dataJSON.optInt("reward_no")
                val rewardTips: String = dataJSON.optString("reward_tips")
                val rewardType: String = dataJSON.optString("reward_type")
                val rewardAmount: Int = dataJSON.optInt("reward_amount")
                val showAd = dataJSON.optBoolean("is_ad")
                // Without an "ad" object, adAmount falls back to 100 while adRit and adTaskKey
                // become null. If "ad" exists but lacks "amount", optInt gives 0 instead of 100.
                val adAmount = dataJSON.optJSONObject("ad")?.optInt("amount") ?: 100
                val adRit = dataJSON.optJSONObject("ad")?.optInt("rit")
                val adTaskKey = dataJSON.optJSONObject("ad")?.optString("ad_task_key")

                mainHandler.post(RewardDoneResultTask(this, rewardNo, rewardTips, rewardType, rewardAmount, showAd, adAmount, adRit, adTaskKey))
                RedMonitor.monitorDoneResult(0, "")

            } else {

                mainHandler.post {
                    callback.onRewardFailed()
                }

                RedMonitor.monitorDoneResult(errNo, errTips)
            }
        }

        class RewardDoneResultTask(private val task: RewardDoneTask, private val rewardNo: Int, private val rewardTips:String, private val rewardType:String, private val rewardAmount:Int, private val showAd: Boolean, private val adAmount:Int, private val adRit: Int?, private val adTaskKey: String?) : Runnable {
            override fun run() {
                // Nulls from a missing "ad" object become adRit 0 and an empty adTaskKey, which
                // RedDoneDialog treats as no video offer even when is_ad was true.
                task.callback.onRewardReceived(RedDoneModel(rewardNo, rewardTips, rewardType, rewardAmount, showAd, adAmount, adRit ?: 0, adTaskKey ?: ""))
            }
        }
    }

    fun requestRewardDone(callback: RedDoneListener) {
        ThreadPlus.submitRunnable(RewardDoneTask(callback))
    }
}

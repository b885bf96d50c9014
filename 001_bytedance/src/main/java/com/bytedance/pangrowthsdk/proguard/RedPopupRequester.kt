/*
 * Asks the server whether to show the red-packet popup and passes the answer to a PopupListener.
 * requestRedPopup hands a RedPopupTask to ThreadPlus. The task sends a GET to the popup endpoint
 * with the common parameters added, then parses err_no, data and pop. It posts either
 * onPopupFailed or a RedPopupResultTask to the main looper, so listener methods run on the main
 * thread. Outcomes are also reported to RedMonitor, with -1 and "unknown" when the body is missing
 * or not JSON.
 */
package com.bytedance.pangrowthsdk.proguard

import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.concurrent.ThreadPlus
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager
import org.json.JSONException
import org.json.JSONObject

internal object RedPopupRequester {

    /**
     * Shared by every task to post callbacks onto the main thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    class RedPopupTask(private val callback: PopupListener) : Runnable {
        override fun run() {
            var url = "https://api.example/luckycat/open/v1/task/redpack_popup"
            url = LuckyCatToBConfigManager.getInstance().addCommonParams(url, true)

            val result = LuckyCatToBConfigManager.getInstance().executeGet(2 * 1024 * 10, url)

            // A null or empty body is handled as a request failure.
            if (result == null || result.isEmpty()) {

                mainHandler.post {
                    callback.onPopupFailed()
                }

                RedMonitor.monitorPopupResult(-1, "unknown")
                return
            }

            // A body that is no JSON object fails like an empty one.
            val responseJSON = try { JSONObject(result) } catch (e: JSONException) {
                mainHandler.post {
                    callback.onPopupFailed()
                }

                RedMonitor.monitorPopupResult(-1, "unknown")
                return
            }
            val errNo = responseJSON.optInt("err_no")
            val errTips = responseJSON.optString("err_tips")
            // optInt reads a missing err_no as 0, so a JSON object without it takes the success
            // path.
            if (errNo == 0) {
                val dataJSON = responseJSON.optJSONObject("data")

                if (dataJSON == null) {
                    mainHandler.post {
                        callback.onPopupFailed()
                    }
                    return
                }

                // optBoolean and optInt fall back to false and 0 for missing keys, so an empty pop
                // object gives RedPopupModel(false, 0).
                val isPop: Boolean = dataJSON.optBoolean("is_pop")
                val popJSON = dataJSON.optJSONObject("pop")
                // Both "data" and "pop" must be present before onPopupReceived can fire; without
                // them the request fails.
                if (popJSON == null) {
                    mainHandler.post {
                        callback.onPopupFailed()
                    }
                    return
                }
                val amount = popJSON.optInt("amount")

                // The result is delivered even when is_pop is false; the listener decides whether
                // anything is shown.
                mainHandler.post(RedPopupResultTask(this, isPop, amount))
                RedMonitor.monitorPopupResult(0, "")

            } else {

                mainHandler.post {
                    callback.onPopupFailed()
                }

                RedMonitor.monitorPopupResult(errNo, errTips)
            }
        }

        // Runs on the main thread and wraps the parsed values in a RedPopupModel for the listener.
        class RedPopupResultTask(private val task: RedPopupTask, private val pop: Boolean, private val amount: Int) : Runnable {
            override fun run() {
                task.callback.onPopupReceived(RedPopupModel(pop, amount))
            }
        }
    }

    fun requestRedPopup(callback: PopupListener) {
        ThreadPlus.submitRunnable(RedPopupTask(callback))
    }
}

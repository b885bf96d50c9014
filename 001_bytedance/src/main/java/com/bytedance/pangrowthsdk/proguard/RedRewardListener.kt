/*
 * Shows RedDoneDialog for a claimed reward and logs the event. Nothing happens if the activity is
 * gone or finishing, or if the claim fails.
 */
package com.bytedance.pangrowthsdk.proguard

import android.app.Activity
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK
import org.json.JSONObject
import java.lang.ref.WeakReference

class RedRewardListener(private val activityRef: WeakReference<Activity?>, private val fromApp: Boolean) :
    RedDoneListener {
    override fun onRewardReceived(model: RedDoneModel) {
        val activity = activityRef.get() ?: return
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val dialog = RedDoneDialog(activity)
        dialog.showModel(model)
        RedPackageSDK.onEventV3(
            "new_user_task_success_show",
            JSONObject().apply {
                // path is "app" after login from the dialog, and "coin" via receiveRewardAndShow,
                // which also covers the logged-in open click.
                put(
                    "path",
                    if (fromApp) {
                        "app"
                    } else {
                        "coin"
                    }
                )
                // A rewardNo of 0 counts as success.
                put("is_success", if (model.rewardNo == 0) 1 else 0)
            })
    }

    override fun onRewardFailed() {
    }

}

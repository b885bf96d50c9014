/*
 * Drives the new-user red packet. An entry point stores the callback and activity, then
 * requestPopup asks RedPopupRequester; its answer comes back through PopupRequestCallback to
 * handlePopupModel, which shows RedPacketDialog. The dialog's open button either starts login or
 * requests the reward. A persisted flag stops the packet once it has been shown or refused.
 */
package com.bytedance.pangrowthsdk.proguard

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.common.utility.Logger
import com.bytedance.pangrowthsdk.PangrowthManager
import com.bytedance.pangrowthsdk.config.RedConfig
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager
import org.json.JSONObject
import java.lang.ref.WeakReference

object RedPacketManager : RedPacketDialog.RedPacketCallback {
    internal const val TAG = "RedManager"
    /**
     * In-memory copy of the persisted flag. Only showRedPacket reloads it, so
     * showRedPacketWithCallback sees the last loaded value or the initial true.
     */
    private var shouldTryShowRed: Boolean = true
    /**
     * Set while a popup request is out; cleared only in handlePopupModel.
     */
    private var isRequesting: Boolean = false
    /**
     * Holds the last caller's callback; every later event of the flow goes to it.
     */
    private var dialogCallback: RedConfig.IRedDialogCallback? = null
    /**
     * Held weakly so the flow doesn't keep the activity alive; RedLoginCallback also reads it.
     */
    internal var activityRef: WeakReference<Activity?>? = null

    fun showRedPacket(context: Context) {
        shouldTryShowRed = LuckyCatToBConfigManager.getInstance().appContext.getSharedPreferences(
            "pangrowth_reward", Context.MODE_PRIVATE
        )?.getBoolean("should_try_show_red", true) ?: true

        // A null config compares unequal to false, so auto show goes ahead. Only an explicit false
        // stops it, and the flag has already been reloaded by then.
        if(PangrowthManager.getInstance().pangrowthConfig?.redConfig?.redPacketConfig?.autoShowRedPacket() == false){
            return
        }
        if (context is Activity) {
            // The auto-shown packet tells the host's red packet config, not an earlier caller.
            dialogCallback = PangrowthManager.getInstance().pangrowthConfig?.redConfig?.redPacketConfig
            activityRef = WeakReference(context)
            requestPopup()
        } else {
            Logger.e(TAG, "如果您希望自动弹出新人红包，初始化时传入的context必须为activity context")
        }
    }

    fun showRedPacketWithCallback(activity: Activity, callback: RedConfig.IRedDialogCallback) {
        dialogCallback = callback
        activityRef = WeakReference(activity)
        requestPopup()
    }

    private fun requestPopup() {
        if (!shouldTryShowRed) {
            dialogCallback?.notShow(RedConfig.IRedDialogCallback.Reason.SHOWN_BEFORE)
            Logger.d(TAG, "red packet shown before, not show this time")
            return
        }
        // A second call while waiting returns silently. Its callback and activity have already
        // replaced the first ones, so the pending answer goes to them.
        if (isRequesting) {
            return
        }
        isRequesting = true
        RedPopupRequester.requestRedPopup(PopupRequestCallback())
    }

    internal fun handlePopupModel(model: RedPopupModel) {
        // The request has answered, so a later call may ask again.
        isRequesting = false
        if (!model.pop) {
            disableAutoShow()
            dialogCallback?.notShow(RedConfig.IRedDialogCallback.Reason.DONE_BEFORE)
            RedMonitor.monitorNotShow(RedConfig.IRedDialogCallback.Reason.DONE_BEFORE)
            return
        }
        // If the activity has been collected, the flow ends with no callback.
        val activity = activityRef?.get() ?: return
        if (activity.isDestroyed || activity.isFinishing) {
            dialogCallback?.notShow(RedConfig.IRedDialogCallback.Reason.NO_ACTIVITY)
            RedMonitor.monitorNotShow(RedConfig.IRedDialogCallback.Reason.NO_ACTIVITY)
            return
        }
        val dialog = RedPacketDialog(activity)
        // The popup amount is scaled by 100, so the default 8 is passed as 800.
        dialog.showMoney(model.amount * 100, this)
        dialog.show()
        // Persisted after showing, so later calls report SHOWN_BEFORE.
        disableAutoShow()
        dialogCallback?.onShow()
        RedPackageSDK.onEventV3("new_user_task_show", JSONObject().apply {
            put(
                "path",
                "app"
            )
        })
        // Taken from the config alone, so a callback-driven show counts as auto unless the config
        // says false; a missing config also counts as auto.
        val isAuto = PangrowthManager.getInstance().pangrowthConfig?.redConfig?.redPacketConfig?.autoShowRedPacket() ?: true
        RedMonitor.monitorShow(isAuto)
    }

    private fun disableAutoShow() {
        shouldTryShowRed = false
        LuckyCatToBConfigManager.getInstance()
            .appContext.getSharedPreferences("pangrowth_reward", Context.MODE_PRIVATE)
            ?.edit()?.run {
                putBoolean("should_try_show_red", false)
                apply()
            }
    }

    override fun onOpenClick() {
        dialogCallback?.onOkClick()
        RedPackageSDK.onEventV3("new_user_task_click", JSONObject().apply {
            put(
                "path",
                "app"
            )
        })
        // Logged-in users go straight to the reward with fromApp false. Others log in first, and
        // RedLoginCallback then asks with fromApp true.
        if (LuckyCatToBConfigManager.getInstance().isLogin) {
            activityRef?.get()?.let {
                receiveRewardAndShow(it)
            }
        } else {
            activityRef?.get()?.let {
                RedPackageSDK.login(it, HashMap(), RedLoginCallback())
            }
        }

    }

    override fun onCloseClick() {
        dialogCallback?.onCloseClick()
    }

    override fun onDismiss() {
        dialogCallback?.onDismiss()
    }

    fun receiveRewardAndShow(context: Context) {
        if (context is Activity) {
            requestRewardDialog(context, false)
        } else {
            Log.e(TAG, "receiveRedPacketAndShowDialog not activity context?")
        }
    }

    internal fun requestRewardDialog(activity: Activity, fromApp: Boolean) {
        RewardDoneRequester.requestRewardDone(RedRewardListener(WeakReference(activity), fromApp))
    }
}

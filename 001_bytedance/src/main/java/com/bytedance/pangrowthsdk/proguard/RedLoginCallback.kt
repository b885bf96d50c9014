/*
 * Handles the login started from the red packet dialog. On success it updates the account and
 * requests the reward with fromApp true; on failure it does nothing.
 */
package com.bytedance.pangrowthsdk.proguard

import com.bytedance.pangrowthsdk.PangrowthSDK
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount

class RedLoginCallback : IRedLoginCallback {
    override fun onSuccess(account: PangrowthAccount?) {
        PangrowthSDK.updateAccount(account)
        RedPacketManager.activityRef?.get()?.let {
            RedPacketManager.requestRewardDialog(it, true)
        }
    }

    override fun onFailed() {
    }

}

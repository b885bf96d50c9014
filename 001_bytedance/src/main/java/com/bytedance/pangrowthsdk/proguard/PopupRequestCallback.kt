/*
 * Routes the popup request result, after logging it, into RedPacketManager.handlePopupModel. On
 * failure it passes a default RedPopupModel, so the manager handles both outcomes alike.
 */
package com.bytedance.pangrowthsdk.proguard

import com.bytedance.common.utility.Logger

class PopupRequestCallback : PopupListener {
    override fun onPopupReceived(model: RedPopupModel) {
        Logger.d(RedPacketManager.TAG, "requestPopup success, " + model)
        RedPacketManager.handlePopupModel(model)
    }

    override fun onPopupFailed() {
        Logger.d(RedPacketManager.TAG, "requestPopup fail, use default config")
        RedPacketManager.handlePopupModel(RedPopupModel())
    }
}

/*
 * Receives the popup request result; on failure, default data is used.
 */
package com.bytedance.pangrowthsdk.proguard

interface PopupListener {

    /**
     * 成功获取到弹窗信息
     */
    fun onPopupReceived(model: RedPopupModel)

    /**
     * 失败，使用默认数据
     */
    fun onPopupFailed()
}

/*
 * Reports red packet events through MonitorHelper, each as a string-to-string map with no metric.
 * The three result methods send the same code and msg pair under different event names.
 */
package com.bytedance.pangrowthsdk.proguard

import com.bytedance.pangrowthsdk.config.RedConfig
import com.bytedance.pangrowthsdk.luckycat.api.MonitorHelper

object RedMonitor {

    fun monitorShow(auto: Boolean) {
        val params = HashMap<String, String>()
        // auto is "1" or "0"; RedPacketManager takes it from the host config's autoShowRedPacket
        // flag.
        params.put("auto", if (auto) "1" else "0")
        MonitorHelper.instance.monitorEvent("native_red_packet_show", params, null)
    }

    fun monitorNotShow(reason: RedConfig.IRedDialogCallback.Reason) {
        val params = HashMap<String, String>()
        // Only DONE_BEFORE and NO_ACTIVITY get their own value; any other reason, such as
        // SHOWN_BEFORE, is sent as "UNKNOWN".
        params["reason"] = when (reason) {
            RedConfig.IRedDialogCallback.Reason.DONE_BEFORE -> "done_before"
            RedConfig.IRedDialogCallback.Reason.NO_ACTIVITY -> "no_activity"
            else -> "UNKNOWN"
        }
        MonitorHelper.instance.monitorEvent("native_red_packet_not_show", params, null)
    }

    /**
     * code is sent as its decimal text, and msg as given.
     */
    fun monitorPopupResult(code: Int, msg: String){
        val params = HashMap<String, String>()
        params["code"] = code.toString()
        params["msg"] = msg
        MonitorHelper.instance.monitorEvent("popup_api_result", params, null)
    }

    fun monitorDoneResult(code: Int, msg: String){
        val params = HashMap<String, String>()
        params["code"] = code.toString()
        params["msg"] = msg
        MonitorHelper.instance.monitorEvent("red_done_result", params, null)
    }

    fun monitorRewardResult(code: Int, msg: String){
        val params = HashMap<String, String>()
        params["code"] = code.toString()
        params["msg"] = msg
        MonitorHelper.instance.monitorEvent("get_reward_result", params, null)
    }
}

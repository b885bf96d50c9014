/*
 * Supplies the logging service the lucky-cat SDK calls. Monitor events go to SDKMonitorUtils with
 * a version dimension added. App-log and URL parameter maps get fixed version fields. Raw log
 * lines go to android.util.Log.
 */
package com.bytedance.pangrowthsdk.proguard

import android.util.Log
import com.bytedance.framwork.core.apm.SDKMonitorUtils
import com.bytedance.pangrowthsdk.luckycat.api.basic.log.ILogService
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager
import org.json.JSONException
import org.json.JSONObject

class RedLogServiceImpl : ILogService {
    companion object {
        private const val TAG = "RedLogImpl"
    }

    override fun onMonitorEvent(
        serviceName: String?,
        dimension: MutableMap<String, String>?,
        metric: MutableMap<String, Double>?
    ) {
        // A non-null dimension is the caller's own map, so the version key is added to it in
        // place; a null dimension starts a new empty map.
        val dimensionWithVersion = dimension ?: HashMap()
        dimensionWithVersion["pangrowth_luckycat_version"] = 1021.toString()
        // Prints the caller's dimension, which already holds the version key after the line above,
        // or "null" if none was given.
        Log.d(
            TAG,
            "event = $serviceName dimension = ${dimension.toString()} metric = ${metric.toString()}"
        )
        SDKMonitorUtils.getInstance("YOUR_MONITOR_APP_ID")
            .monitorEvent(serviceName, dimensionWithVersion, metric)
    }

    override fun addApplogCommonParams(params: JSONObject) {
        try {
            params.put("pangrowth_luckycat_version", "1.0.1.0")
            params.put("pangrowth_luckycat_version_code", 1021.toString())
            params.put("pangrowth_luckycat_version_name", "1.0.2.1")
            // app_id comes from the RedPackageManager config; is_loggedin is 1 or 0 from the
            // current login state.
            params.put("app_id", RedPackageManager.getRedConfig().getmAppId())
            params.put(
                "is_loggedin",
                if (LuckyCatToBConfigManager.getInstance()
                        .isLogin
                ) 1 else 0
            )
        } catch (e: JSONException) {
            // A JSONException only prints its stack trace; keys put before the failure stay in
            // params.
            e.printStackTrace()
        }
    }

    override fun addUrlCommonParams(params: MutableMap<String, String>) {
        // Uses the same version code and name as the app-log parameters above.
        params["pangrowth_luckycat_version_code"] = 1021.toString()
        params["pangrowth_luckycat_version_name"] = "1.0.2.1"
    }

    /**
     * Written to android.util.Log at the given level, with the throwable's stack trace when there
     * is one.
     */
    override fun onALogEvent(level: Int, tag: String?, message: String?, throwable: Throwable?) {
        val text = if (throwable == null) "$message" else "$message\n${Log.getStackTraceString(throwable)}"
        Log.println(level, tag, text)
    }
}

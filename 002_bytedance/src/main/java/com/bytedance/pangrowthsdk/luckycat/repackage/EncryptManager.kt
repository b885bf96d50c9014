/*
 * Decides when and how to encrypt. Requests whose URL path exactly equals a registered path go to
 * a randomly picked strategy, and responses are routed by the first character of their
 * luckycat_message. Every caller of this singleton shares the map and the list.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.ResponseBody
import android.net.Uri
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

object EncryptManager: Transformer {
    private val strategies: HashMap<String, Transformer> = HashMap()
    private val paths: ArrayList<String> = ArrayList()

    init {
        // The key "1" matches the first character that AesGcmStrategy writes, so its output is
        // routed back to it.
        strategies["1"] = AesGcmStrategy()
    }

    fun addPath(path: String) {
        paths.add(path)
    }

    fun removePath(path: String) {
        paths.remove(path)
    }

    override fun processRequest(request: Request): Request {
        val url = Uri.parse(request.url().toString())
        url.path?.let { path ->
            paths.find { path == it }
        }?.let {
            // With one entry, random() always picks AesGcmStrategy; an empty map would throw.
            return strategies.values.random().processRequest(request)
        }

        return request
    }

    override fun processResponse(response: Response): Response {
        val respStr = response.body()!!.string()

        val resp = response.newBuilder()
            .body(ResponseBody.create(response.body()!!.contentType(), respStr))
            .build()

        if (respStr.isNotBlank()) {
            // {"luckycat_message":"..."}; a body that is no JSON object passes through as it is.
            (runCatching { JSONObject(respStr) }.getOrNull() ?: return resp).run {
                // Only a JSON object with exactly one key counts as encrypted.
                if (length() == 1) {
                    val message: String = optString("luckycat_message")
                    if (message.isNotBlank()) {
                        return strategies[message.substring(0, 1)]?.processResponse(resp) ?: resp
                    }
                }
            }
        }

        return resp
    }
}

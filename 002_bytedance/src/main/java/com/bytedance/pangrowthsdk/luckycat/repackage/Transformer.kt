package com.bytedance.pangrowthsdk.luckycat.repackage

import com.bytedance.pangrowth.net.k3.Request
import com.bytedance.pangrowth.net.k3.Response

/**
 * Each hook returns the object that replaces its argument.
 */
interface Transformer {
    fun processRequest(request: Request): Request
    fun processResponse(response: Response): Response
}

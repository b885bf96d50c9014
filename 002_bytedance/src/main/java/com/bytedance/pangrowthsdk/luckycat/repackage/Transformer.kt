/*
 * Declares a pair of hooks: one rewrites an outgoing Request, the other an incoming Response.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.Request
import okhttp3.Response

interface Transformer {
    fun processRequest(request: Request): Request
    fun processResponse(response: Response): Response
}

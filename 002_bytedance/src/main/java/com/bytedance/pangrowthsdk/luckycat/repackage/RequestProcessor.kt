/*
 * Declares one transformation from an OkHttp Request to another Request.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.Request

interface RequestProcessor {
    fun process(request: Request): Request
}

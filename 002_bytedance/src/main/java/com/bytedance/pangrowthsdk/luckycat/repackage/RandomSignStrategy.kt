/*
 * Picks a signer at random for each request; with only the "1" entry, all requests go through the
 * same AesRequestSigner instance.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.Request

object RandomSignStrategy : RequestProcessor {
    private val strategies = hashMapOf<String, RequestProcessor>(
        "1" to AesRequestSigner()
    )

    override fun process(request: Request): Request {
        return strategies.values.random().process(request)
    }
}

package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A request body that keeps its bytes readable, so the signer and the encryption can use them.
 */
class ByteArrayBody(private val mediaType: MediaType?, val content: ByteArray?) : RequestBody() {
    override fun contentType(): MediaType? = mediaType

    override fun contentLength(): Long = (content?.size ?: 0).toLong()

    override fun writeTo(sink: BufferedSink) {
        content?.let { sink.write(it) }
    }
}

/*
 * Signs an OkHttp request. It rebuilds the URL with one value per query parameter and hashes the
 * luckycat headers, the query and the body separately with SHA-256. It then hashes those digests
 * together with a fresh random AES key and returns a request with the new URL and an
 * x-tt-luckycat-sign header.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import android.os.Build
import android.support.annotation.RequiresApi
import okhttp3.Request
import javax.crypto.KeyGenerator

class AesRequestSigner : RequestProcessor {
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun process(request: Request): Request {
        // 1. 重建 query 参数（每个参数取第一个值）
        val builder = request.url().newBuilder()
        for (name in request.url().queryParameterNames()) {
            // setQueryParameter replaces every value under the name, so a=1&a=2 becomes a=1.
            builder.setQueryParameter(name, request.url().queryParameterValues(name).firstOrNull() ?: "")
        }
        val newUrl = builder.build()
        // 2. 生成随机 key
        val keyGen = KeyGenerator.getInstance("AES")
        keyGen.init(256)
        val key = keyGen.generateKey()
        // A 256-bit key is 32 bytes, and the split at index 32 further down needs keyHex to be at
        // least 64 characters long.
        val keyHex = key.encoded.toHex()
        // 3. 拼接 header
        val headerStr = request.headers().names()
            .filter { it.startsWith("x-tt-luckycat") }
            .sorted()
            .joinToString("&") { "$it=${request.header(it)}" }
        val hashH = headerStr.sha256().toHex()
        // 4. 拼接 query
        val queryStr = newUrl.queryParameterNames()
            .sorted()
            .joinToString("&") { "$it=${request.url().queryParameter(it)}" }
        val hashQ = queryStr.sha256().toHex()
        // 5. 拼接 body
        val bodyStr = when (val body = request.body()) {
            is ByteArrayBody -> body.content?.toString(Charsets.UTF_8) ?: ""
            // 仅支持ByteArrayBody
            else -> ""
        }
        // Bodies other than ByteArrayBody, and a null content, hash as the empty string.
        val hashB = bodyStr.sha256().toHex()
        // 6. 拼接 sign
        val signBase = mapOf("h" to hashH, "q" to hashQ, "b" to hashB)
            .entries.sortedBy { it.key }
            .joinToString("&") { "${it.key}=${it.value}" }
        // The key hex is appended after the three digests, so the signature changes with each
        // request's new random key.
        val signEnc = "$signBase$keyHex".sha256().toHex()
        // 7. sign = "1" + key 后半 + 签名 + key 前半
        val newSign = "1${keyHex.substring(32, 64)}${signEnc}${keyHex.substring(0, 32)}"
        // 8. 设置签名和新 url
        return request.newBuilder()
            .header("x-tt-luckycat-sign", newSign)
            .url(newUrl)
            .build()
    }
}

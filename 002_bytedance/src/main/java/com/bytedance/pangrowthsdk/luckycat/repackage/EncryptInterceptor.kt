/*
 * OkHttp interceptor that sends each request through EncryptManager's request step, unless
 * disabled, and each response through its response step.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.Interceptor
import okhttp3.Response

/**
 * disable 为 true 时不加密请求，只处理响应
 */
class EncryptInterceptor(private val disable: Boolean): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (disable) {
            val originalResponse = chain.proceed(chain.request())
            return EncryptManager.processResponse(originalResponse)
        }

        // Encryption runs before proceed and decryption after it.
        return chain.proceed(EncryptManager.processRequest(chain.request()))
            .run(EncryptManager::processResponse)
    }
}

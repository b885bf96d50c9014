/*
 * OkHttp interceptor that passes each request through RandomSignStrategy.process before sending it
 * on.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.Interceptor
import okhttp3.Response

class SignInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(RandomSignStrategy.process(chain.request()))
    }
}

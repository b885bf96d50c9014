/*
 * Holds one process-wide OkHttp client plus a main-thread Handler and the app Context, all set by
 * init; until init runs, each stays null. The client caches responses, keeps cookies and passes
 * every request through a fixed chain of interceptors.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.Cache
import okhttp3.OkHttpClient
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.Interceptor
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object LuckyCatNetwork {
    var client: OkHttpClient? = null
        private set
    var mainHandler: Handler? = null
        private set
    var appContext: Context? = null
        private set

    fun init(context: Context?, args: Map<String, Any>?) {
        appContext = context
        val cacheDir = CacheDirUtils.getNetCacheDir(context)
        mainHandler = Handler(Looper.getMainLooper())
        // 20 * 1024 * 1024 gives a 20 MiB response cache.
        val builder = OkHttpClient.Builder()
            .cache(Cache(cacheDir, 20 * 1024 * 1024))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(25, TimeUnit.SECONDS)
            .cookieJar(CookieStoreProvider.getInstance().cookieStore)
            .addInterceptor(DidWaitInterceptor())
            .addInterceptor(ServerTimeInterceptor())
            .writeTimeout(25, TimeUnit.SECONDS)
        // 外部注入的拦截器
        val anywhereInterceptor = args?.get("anywheredoor") as? Interceptor
        // A value under "anywheredoor" that is not an Interceptor is ignored.
        if (anywhereInterceptor != null) builder.addInterceptor(anywhereInterceptor)
        val disableEnc = args?.get("disable_enc") as? Boolean ?: false
        builder.addInterceptor(EncryptInterceptor(disableEnc))
        // Sign is added last, so it sees the request as changed by every interceptor before it,
        // including the timestamp and nonce headers from ServerTimeInterceptor.
        builder.addInterceptor(SignInterceptor())
        client = builder.build()
    }

    fun createGetRequest(): HttpGetRequest {
        return HttpGetRequest()
    }

    fun createPostJsonRequest(): HttpPostJsonRequest {
        return HttpPostJsonRequest()
    }
}

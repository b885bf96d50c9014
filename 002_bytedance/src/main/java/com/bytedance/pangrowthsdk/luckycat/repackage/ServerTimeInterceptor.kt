/*
 * Stamps each request with an estimated server time and a random nonce. It then learns the server
 * clock from the x-tt-luckycat-ts response header and keeps the sample from the fastest round
 * trip.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import android.os.Build
import android.os.SystemClock
import android.support.annotation.RequiresApi
import okhttp3.Interceptor
import okhttp3.Response
import java.util.UUID

class ServerTimeInterceptor : Interceptor {

    private var serverTimeAtSync: Long? = null
    private var syncElapsedRealtime: Long? = null
    /**
     * Starts at Long.MAX_VALUE, so the first parseable timestamp is accepted.
     */
    private var bestRoundTrip: Long = Long.MAX_VALUE

    @Synchronized
    private fun estimateServerTime(): Long {
        val serverTime = serverTimeAtSync
        val elapsedAtSync = syncElapsedRealtime
        // Example: the server reported 1,000,000 when elapsedRealtime was 5,000; at 8,000 the
        // estimate is 1,003,000. Before any sync, the device wall clock is used.
        return if (serverTime != null && elapsedAtSync != null) {
            val delta = SystemClock.elapsedRealtime() - elapsedAtSync
            serverTime + delta
        } else {
            System.currentTimeMillis()
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun intercept(chain: Interceptor.Chain): Response {
        val t0 = SystemClock.elapsedRealtime()
        val request = chain.request().newBuilder()
            .header("x-tt-luckycat-ts", estimateServerTime().toString())
            .header("x-tt-luckycat-n", UUID.randomUUID().toString().sha256().toHex())
            .build()
        val response = chain.proceed(request)
        val t1 = SystemClock.elapsedRealtime()
        val estimatedRtt = t1 - t0
        val serverTimeStr = response.header("x-tt-luckycat-ts")
        // A missing, blank or non-numeric header leaves the stored sync unchanged.
        val serverTimeMs = serverTimeStr?.takeIf { it.isNotBlank() }?.toLongOrNull()
        // Keep the server time only from the fastest round trip seen so far, one response at a time
        synchronized(this) {
            serverTimeMs
                ?.takeIf { estimatedRtt < bestRoundTrip }
                ?.let {
                    this.serverTimeAtSync = it
                    // elapsedRealtime is monotonic since boot, so the stored offset is unaffected
                    // by wall-clock changes on the device.
                    this.syncElapsedRealtime = SystemClock.elapsedRealtime()
                    this.bestRoundTrip = estimatedRtt
                }
        }
        return response
    }
}

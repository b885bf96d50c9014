/*
 * Makes sure every request passed through this OkHttp interceptor has a non-empty bd_did query
 * parameter taken from AppLog's device id before it goes on down the chain. If the URL lacks one
 * and AppLog already has an id, the URL is rewritten at once. If AppLog has no id yet, the calling
 * thread blocks on a lock and condition shared by every instance. The companion observer,
 * registered with AppLog when the class is initialized, signals that condition as soon as AppLog
 * reports a non-empty id.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import android.net.Uri
import android.util.Log
import com.bytedance.applog.AppLog
import com.bytedance.applog.IDataObserver
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class DidWaitInterceptor : Interceptor {
    // Listens for the device id and wakes up requests waiting for it
    companion object DidReadyObserver : IDataObserver {
        /**
         * Guards the condition; waiters hold it while awaiting, and checkDid holds it while
         * signalling.
         */
        val lock: ReentrantLock
        val condition: Condition

        init {
            Log.d("Wait4DidInterceptor", "init")
            // From now on, onIdLoaded and onRemoteIdGet route into checkDid.
            AppLog.addDataObserver(this)
            lock = ReentrantLock()
            condition = lock.newCondition()
        }

        override fun onIdLoaded(did: String?, iid: String?, ssid: String?) {
            onDeviceIdReady()
        }

        override fun onRemoteIdGet(
            isChanged: Boolean,
            did: String?,
            iid: String?,
            ssid: String?,
            udid: String?,
            openUdid: String?,
            bdDid: String?
        ) {
            onDeviceIdReady()
        }

        override fun onRemoteConfigGet(isChanged: Boolean, config: JSONObject?) {
        }

        override fun onRemoteAbConfigGet(isChanged: Boolean, abConfig: JSONObject?) {
        }

        override fun onAbVidsChange(oldVids: String?, newVids: String?) {
        }

        /**
         * Does nothing while the id is empty. Once an id exists, it stops observing and wakes
         * every waiter, and it may run again on each later intercept call.
         */
        private fun checkDid() {
            Log.d("Wait4DidInterceptor", "checkDid did = ${AppLog.getDid()}")
            val deviceId = AppLog.getDid()
            if (deviceId.isEmpty()) {
                return
            }
            AppLog.removeDataObserver(this)
            lock.lock()
            try {
                // Each woken thread must reacquire the lock, so the waiters resume one at a time.
                condition.signalAll()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            lock.unlock()
        }

        private fun onDeviceIdReady() {
            Log.d("Wait4DidInterceptor", "onDeviceIdGet did = ${AppLog.getDid()}")
            checkDid()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var finalRequest = chain.request()
        val did = AppLog.getDid()
        if (did.isNotBlank()) {
            // check did immediately, if did was available, resume waiting requests
            checkDid()
        }
        if (!hasDid(chain.request())) {
            // check did directly, with no wait
            Log.w("Wait4DidInterceptor", "url no did!!!! url = ${chain.request().url()}")
            var directCheckDid = AppLog.getDid()
            if (!directCheckDid.isNullOrEmpty()) {
                Log.w(
                    "Wait4DidInterceptor",
                    "url no did,but Applog has did,fill it, url = ${chain.request().url()}"
                )
                finalRequest = addDidToRequest(
                    request = chain.request(),
                    bdDid = directCheckDid,
                    deviceId = AppLog.getDid()
                )
            } else {
                // should wait for did synchronized
                lock.lock()
                // check did again under lock
                directCheckDid = AppLog.getDid()
                // Checking again under the lock closes a gap: checkDid signals only while holding
                // this same lock. If the id arrives after this check, the signal cannot fire until
                // await below has released the lock, so the wakeup is not lost.
                if (!directCheckDid.isNullOrEmpty()) {
                    Log.w(
                        "Wait4DidInterceptor",
                        "url no did,but Applog has did,fill it, url = ${chain.request().url()}"
                    )
                    finalRequest = addDidToRequest(
                        request = chain.request(),
                        bdDid = directCheckDid,
                        deviceId = AppLog.getDid()
                    )
                } else {
                    Log.w(
                        "Wait4DidInterceptor",
                        "must wait for did synchronized, url = ${chain.request().url()}"
                    )
                    try {
                        // Releases the lock while blocked and holds it again on return. There is
                        // no timeout, so the thread blocks until checkDid signals.
                        condition.await()
                        Log.w("Wait4DidInterceptor", "got did, resume request")
                        // get did, replace request with did
                        finalRequest = addDidToRequest(
                            request = finalRequest,
                            bdDid = AppLog.getDid(),
                            deviceId = AppLog.getDid()
                        )
                    } catch (e: Exception) {
                        // If the wait is interrupted, the request goes ahead unchanged, without
                        // bd_did.
                        e.printStackTrace()
                    }
                }
                // Reached on both inner branches, so the lock is released whether the id was found
                // or waited for.
                lock.unlock()
            }
        }
        Log.w("Wait4DidInterceptor", "final url = ${finalRequest.url()}")
        return chain.proceed(finalRequest)
    }

    private fun hasDid(request: Request): Boolean {
        // getQueryParameter returns the decoded value, or null when the name is absent.
        val parsedUri = Uri.parse(request.url().toString())
        val didInUrl = parsedUri.getQueryParameter("bd_did")
        return !didInUrl.isNullOrEmpty()
    }

    private fun addDidToRequest(request: Request, bdDid: String, deviceId: String): Request {
        var finalRequest = request
        val parsedUri = Uri.parse(request.url().toString())
        val didInUrl = parsedUri.getQueryParameter("bd_did")
        // A URL that already has a non-empty bd_did is returned as is.
        if (didInUrl.isNullOrEmpty()) {
            // A HashMap does not keep insertion order, so the parameters after bd_did may come out
            // in a different order than in the original URL.
            val newParamsMap: MutableMap<String, List<String>> = HashMap()
            for (name in parsedUri.queryParameterNames) {
                // An empty bd_did is dropped and bd_did is put first. For example,
                // "h/p?a=1&bd_did=" becomes "h/p?bd_did=X&a=1". A repeated name keeps all its
                // values.
                if (name == "bd_did") continue // remove if original param contains bd_did
                newParamsMap[name] = parsedUri.getQueryParameters(name)
            }
            // The URL is rebuilt only from its scheme, authority, path, fragment and the copied
            // query.
            val uriBuilder = Uri.Builder()
                .scheme(parsedUri.scheme)
                .authority(parsedUri.authority)
                .path(parsedUri.path)
                .fragment(parsedUri.fragment).apply {
                    appendQueryParameter("bd_did", bdDid)
                    for (entry in newParamsMap.entries) {
                        entry.value.forEach { appendQueryParameter(entry.key, it) }
                    }
                }
            val newUri = uriBuilder.build()
            // newBuilder keeps the method, headers and body and replaces only the URL.
            finalRequest = finalRequest.newBuilder().url(newUri.toString()).build()
        }
        return finalRequest
    }
}

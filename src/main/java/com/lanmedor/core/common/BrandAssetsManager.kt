/*
 * Keeps one shared manager that fetches brand configuration and turns callback-style network
 * requests into suspend functions. Each caller of fetchBrandConfiguration queues a callback. While
 * status is IN_PROGRESS, no new fetch starts. sendResult then gives one result to every queued
 * callback and empties the queue. The status becomes IN_PROGRESS when the brand detail request is
 * issued.
 */
package com.lanmedor.core.common

import android.content.Context
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import java.io.InputStream
import kotlinx.coroutines.launch
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

class BrandAssetsManager {

    // Companion object to manage the singleton instance
    companion object {
        private var instance: BrandAssetsManager? = null

        // Static method to get the single instance of BrandAssetsManager
        fun getInstance(): BrandAssetsManager {
            if (instance == null) {
                instance = BrandAssetsManager()
            }
            return instance!!
        }
    }

    var status: APIStatus = APIStatus.NONE
    val pendingCallbacks = mutableListOf<(Boolean) -> Unit>()

    // Method to fetch brand configuration with a completion callback
    fun fetchBrandConfiguration(context: Context, onComplete: (Boolean) -> Unit) {
        // The callback is queued before the status check, so a caller arriving during a running
        // fetch still gets that fetch's result.
        pendingCallbacks.add(onComplete)
        if (status == APIStatus.IN_PROGRESS) return
        GenuinCoroutineScope.scope.launch {
            BrandConfigFetchLambda(this@BrandAssetsManager, context)(this)
        }
    }

    // Notifies every waiting callback once, then forgets them
    fun sendResult(result: Boolean) {
        for (callback in pendingCallbacks) {
            callback(result)
        }
        pendingCallbacks.clear()
    }

    /**
     * The result arrives through DownloadResponseListener, which holds the continuation.
     */
    suspend fun download(context: Context, path: String): InputStream? = suspendCoroutine { continuation ->
        try {
            BaseAPIService(context, path, DownloadResponseListener(continuation))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun brandDetailApiCallSuspend(context: Context): String? = suspendCancellableCoroutine { continuation ->
        status = APIStatus.IN_PROGRESS
        val params = HashMap<String?, Any?>()
        // The brand key goes out as the api_key parameter of the brand/details request.
        params["api_key"] = SDKSettings.brandApiKey
        try {
            BaseAPIService(context, "brand/details", false, params, BrandDetailResponseListener(continuation), "GO_GET_DATA", false)
        } catch (e: Exception) {
            e.printStackTrace()
            // Without this resume, the caller would stay suspended after the request failed to
            // start.
            continuation.resumeWithException(e)
        }
    }
}

/*
 * Wraps network calls so callers get typed data or null instead of exceptions. fetch, post and
 * patch go through execute, which can switch the loading flag on, clears the last API error and
 * hands the call to runSafely. downloadString calls runSafely directly, so it only logs failures
 * and leaves the loading and error state alone. Coroutine cancellation passes through every path
 * unchanged.
 */
package com.lanmedor.core.repository

import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.network.BGApiException
import com.lanmedor.core.network.BGNetworkRequestModel
import java.util.concurrent.CancellationException
import kotlinx.serialization.KSerializer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Base repository for SDK internal calls.
 *
 * Responsibilities:
 * - Toggle the loading state around a call
 * - Log failures and publish them as an API error
 * - Return typed data, or null on failure
 */
abstract class BGRepository : BGBaseRepository() {
    private suspend fun <T> runSafely(
        onFailure: (Exception) -> Unit,
        call: suspend () -> T?,
    ): T? {
        try {
            return call()
        } catch (e: CancellationException) {
            // Rethrown so a cancelled coroutine stays cancelled rather than turning into a null
            // result.
            throw e
        } catch (e: Exception) {
            onFailure(e)
            return null
        }
    }

    private suspend fun <T> execute(
        enableLoader: Boolean,
        call: suspend () -> T?,
    ): T? {
        if (enableLoader) {
            setLoading(true)
        }
        // Cleared before each call so an error from an earlier request does not outlive a later
        // success.
        setApiError(null)
        try {
            return runSafely(
                onFailure = { e ->
                    BGSDKLogger.e(e.message.toString(), throwable = e)
                    setApiError(
                        if (e is BGApiException) {
                            // BGApiException keeps its code; any other exception yields an error
                            // with only its message.
                            BGApiError(code = e.code, message = e.message)
                        } else {
                            BGApiError(message = e.message)
                        },
                    )
                },
                call = call,
            )
        } finally {
            // In finally so the loader goes off after success, after a handled failure and after
            // cancellation alike.
            if (enableLoader) {
                setLoading(false)
            }
        }
    }

    /**
     * fetch always shows the loader, while post and patch let the caller turn it off.
     */
    suspend fun <T : Any> fetch(
        bgNetworkRequestModel: BGNetworkRequestModel,
        serializer: KSerializer<T>,
    ): T? = execute(enableLoader = true) { networkManager.executeGet(bgNetworkRequestModel, serializer) }

    suspend fun <T : Any> post(
        bgNetworkRequestModel: BGNetworkRequestModel,
        serializer: KSerializer<T>,
        enableLoader: Boolean = true,
    ): T? = execute(enableLoader) { networkManager.executePost(bgNetworkRequestModel, serializer) }

    suspend fun downloadString(url: String): String? =
        runSafely(
            onFailure = { e ->
                BGSDKLogger.e(e.message.toString(), throwable = e)
            },
        ) {
            val response: Response<ResponseBody> = networkManager.executeDownload(url)
            // A non-successful status returns null without logging, because no exception is thrown
            // on this path.
            if (response.isSuccessful) {
                response.body()?.bytes()?.toString(Charsets.UTF_8)
            } else {
                null
            }
        }

    suspend fun <T : Any> patch(
        bgNetworkRequestModel: BGNetworkRequestModel,
        serializer: KSerializer<T>,
        enableLoader: Boolean = true,
    ): T? = execute(enableLoader) { networkManager.executePatch(bgNetworkRequestModel, serializer) }
}

package com.lanmedor.core.network

import com.lanmedor.core.enums.BGInteractionType
import com.lanmedor.core.interaction.InteractionManager
import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider
import com.lanmedor.core.sharedPrefs.BGStorageScope
import com.lanmedor.core.sharedPrefs.UserScopePrefKeys
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import okhttp3.Headers
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BGNetworkManager @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val networkLayer: IBGNetworkLayer,
    private val json: Json,
    private val sharedPrefProvider: BGSharedPrefProvider,
    private val refreshTokenManager: RefreshTokenManager,
    private val interactionManager: InteractionManager
) {

    // Data class to hold all information needed to retry a request from the queue
    private data class QueuedRequest<T>(
        val requestId: String,
        val bgNetworkRequestModel: BGNetworkRequestModel,
        val serializer: KSerializer<T>,
        val retryBlock: () -> Deferred<Response<ResponseBody>>,
        val result: CompletableDeferred<T?> = CompletableDeferred()
    )

    private val activeCalls: ConcurrentHashMap<String, Deferred<Any>> = ConcurrentHashMap()
    private val pendingQueue = ConcurrentLinkedQueue<QueuedRequest<*>>()

    @Volatile
    private var isRefreshing = false

    // --- API Methods (Public Entry Points) ---

    /**
     * Performs a GET request and parses the response if 'data' is present.
     */
    @PublishedApi
    internal suspend fun <T> executeGet(bgNetworkRequestModel: BGNetworkRequestModel, serializer: KSerializer<T>): T? {
        // performRequest starts the call on IO in the injected scope; a request queued for a retry
        // is sent again.
        val deferred = { coroutineScope.async(Dispatchers.IO) {
            networkLayer.executeGet(bgNetworkRequestModel.module, bgNetworkRequestModel.queryMap.toStringMap())
        } }
        return performRequest(
            bgNetworkRequestModel = bgNetworkRequestModel,
            callProvider = deferred,
            serializer = serializer
        )
    }

    /**
     * Performs a GET request for a file and returns the raw Retrofit response.
     */
    internal suspend fun executeDownload(url: String): Response<ResponseBody> {
       return networkLayer.executeDownload(url)
    }

    /**
     * Performs a POST request and parses the response if 'data' is present.
     */
    @PublishedApi
    internal suspend fun <T> executePost(bgNetworkRequestModel: BGNetworkRequestModel, serializer: KSerializer<T>): T? {
        val deferred = { coroutineScope.async(Dispatchers.IO) {
            networkLayer.executePost(bgNetworkRequestModel.module, bgNetworkRequestModel.requestBody.toRequestBody())
        } }
        return performRequest(
            bgNetworkRequestModel = bgNetworkRequestModel,
            callProvider = deferred,
            serializer = serializer
        )
    }

    /**
     * Performs a PATCH request and parses the response if 'data' is present.
     */
    @PublishedApi
    internal suspend fun <T> executePatch(bgNetworkRequestModel: BGNetworkRequestModel, serializer: KSerializer<T>): T? {
        val deferred = { coroutineScope.async(Dispatchers.IO) {
            networkLayer.executePatch(bgNetworkRequestModel.module, bgNetworkRequestModel.requestBody.toRequestBody())
        } }
        return performRequest(
            bgNetworkRequestModel = bgNetworkRequestModel,
            callProvider = deferred,
            serializer = serializer
        )
    }

    /**
     * Core logic to perform any network request and handle all outcomes (success/failure).
     */
    @PublishedApi
    internal suspend fun <T> performRequest(
        bgNetworkRequestModel: BGNetworkRequestModel,
        callProvider: () -> Deferred<Response<ResponseBody>>,
        serializer: KSerializer<T>,
        existingRequestId: String? = null
    ): T? {
        // Retries pass their original id so the id handed to requestIdHolder stays valid for
        // cancelCall.
        val requestId = existingRequestId ?: UUID.randomUUID().toString()

        bgNetworkRequestModel.requestIdHolder.invoke(requestId)

        try {
            // While a token refresh is running, queue the request and wait for its retried result
            if (isRefreshing) {
                val queued = QueuedRequest(
                    requestId = requestId,
                    bgNetworkRequestModel = bgNetworkRequestModel,
                    serializer = serializer,
                    retryBlock = callProvider
                )
                pendingQueue.add(queued)
                // A refresh that ended before the add has drained the queue without this entry,
                // which is then sent now.
                if (isRefreshing || !pendingQueue.remove(queued)) return queued.result.await()
            }

            val response = callProvider().also { activeCalls[requestId] = it }.await()

            if (!response.isSuccessful) {
                // On 401 the request is queued and a token refresh is started, but this caller
                // still receives the exception thrown below. Only the queued copy is retried after
                // a successful refresh.
                if (response.code() == HTTP_UNAUTHORIZED) {
                    handle401Error(
                        QueuedRequest(
                            requestId,
                            bgNetworkRequestModel,
                            serializer,
                            callProvider
                        )
                    )
                }
                throw parseApiException(response)
            }

            handleResponseHeaders(bgNetworkRequestModel, response)

            // --- Parse the successful response body ---
            val rawString = response.body()?.string().orEmpty()

            return try {
                val rootElement = json.parseToJsonElement(rawString)

                if (!bgNetworkRequestModel.decodeFromRoot) {
                    // MODE 1 (decodeFromRoot=false): Extract the 'data' element and parse that.
                    val dataElement = rootElement.jsonObject["data"]
                    // A JSON null literal stringifies to "null". This check therefore treats
                    // {"data":null} the same as a missing "data" key.
                    if (dataElement != null && dataElement.toString() != "null") {
                        json.decodeFromJsonElement(serializer, dataElement)
                    } else {
                        // If 'data' is missing or null, return null instead of crashing.
                        null
                    }
                } else {
                    // MODE 2 (decodeFromRoot=true): Parse the entire root JSON object.
                    json.decodeFromJsonElement(serializer, rootElement)
                }
            } catch (ex: Exception) {
                BGSDKLogger.e(PARSING_FAILED, exception = ex)
                null // Return null instead of crashing
            }
        } finally {
            // The id is always unregistered, whether the request succeeded, threw, or was queued.
            // A queued request is registered again when it is retried.
            activeCalls.remove(requestId)
        }
    }

    private fun parseApiException(response: Response<ResponseBody>): Exception {
        try {
            val errorBodyString = response.errorBody()?.string().orEmpty()
            // An empty or blank error body falls back to Retrofit's HttpException, which carries
            // only the status code.
            if (errorBodyString.isBlank()) {
                return HttpException(response)
            }

            val errorJson = json.parseToJsonElement(errorBodyString).jsonObject
            val codeInt = (errorJson["code"] as? JsonPrimitive)?.content?.toIntOrNull()
            val message = (errorJson["message"] as? JsonPrimitive)?.contentOrNull

            // The error is converted to BGApiException only when the body has a numeric "code" or
            // a non-blank "message". For example, {"code":"5033"} parses to 5033, while
            // {"code":"x"} gives null.
            if (codeInt == null && message.isNullOrBlank()) {
                return HttpException(response)
            }

            // A tampered-token code clears user-scope storage asynchronously and signals
            // FORCE_LOGOUT. It still returns BGApiException, so the caller sees this error too.
            if (codeInt == TEMPERED_TOKEN_CODE) {
                CoroutineScope(Dispatchers.IO).launch {
                    sharedPrefProvider.clearBGStorageScope(BGStorageScope.USER)
                }
                val extras = HashMap<String, Any>()
                extras["type"] = BGInteractionType.FORCE_LOGOUT.value
                interactionManager.interactionInterface?.onInteraction(extras, null) { }
            }

            return BGApiException(code = codeInt, message = message)

        } catch (ex: Exception) {
            return HttpException(response)
        }
    }

    // --- Helper Methods ---
    private suspend fun handleResponseHeaders(bgNetworkRequestModel: BGNetworkRequestModel, response: Response<ResponseBody>) {
        // Tokens are saved only for requests that opt in with extractsTokens. Each header is
        // stored independently when present.
        if (!bgNetworkRequestModel.extractsTokens) return

        // Tokens come in the response headers
        val headers: Headers = response.headers()
        headers["gn-access-token"]?.let { sharedPrefProvider.save(UserScopePrefKeys.accessToken, it) }
        headers["gn-refresh-token"]?.let { sharedPrefProvider.save(UserScopePrefKeys.refreshToken, it) }
    }

    private fun <T> handle401Error(request: QueuedRequest<T>) {
        pendingQueue.add(request)

        if (!isRefreshing) {
            // Double-checked under the manager's lock, with isRefreshing @Volatile, so concurrent
            // 401s start only one refresh. All of them still land in pendingQueue.
            synchronized(this) {
                if (!isRefreshing) {
                    isRefreshing = true
                    startTokenRefresh()
                }
            }
        }
    }

    private fun startTokenRefresh() {
        // Runs in its own IO scope, independent of any single request
        CoroutineScope(Dispatchers.IO).launch {
            val result = refreshTokenManager.performTokenRefresh()
            if (result.isSuccess) {
                retryQueuedRequests()
            } else {
                handleRefreshFailure()
            }
        }
    }

    private suspend fun handleRefreshFailure() {
        try {
            // The flag is cleared first so that later requests are not queued behind a refresh
            // that has already failed. Queued entries are polled away without being awaited.
            isRefreshing = false
            // Drop the pending requests; callers still waiting on them receive null
            while (pendingQueue.isNotEmpty()) {
                pendingQueue.poll()?.let { releaseQueued(it) }
            }
            sharedPrefProvider.clearBGStorageScope(BGStorageScope.USER)
        } catch (_: Exception) {
            return
        }
        // The force-logout callback runs in its own try so that a throwing listener cannot undo
        // the storage clear above. If the clear itself throws, no callback is sent.
        try {
            val extras = HashMap<String, Any>()
            extras["type"] = BGInteractionType.FORCE_LOGOUT.value
            interactionManager.interactionInterface?.onInteraction(extras, null) { }
        } catch (_: Exception) {
        }
    }

    private suspend fun retryQueuedRequests() {
        // The flag is cleared before replaying. Otherwise each replayed performRequest would see
        // isRefreshing and put itself straight back on the queue.
        isRefreshing = false
        while (pendingQueue.isNotEmpty()) {
            val req = pendingQueue.poll()
            req?.let {
                processRetry(it)
            }
        }
    }

    /**
     * Re-runs performRequest with the stored request id, model, serializer and call factory, which
     * sends the request again. Its result or exception is handed to any caller waiting on the
     * queued entry, and the exception is logged, so a retry never throws into the refresh
     * coroutine.
     */
    private suspend fun <T> processRetry(request: QueuedRequest<T>) {
        try {
            request.result.complete(performRequest(
                bgNetworkRequestModel = request.bgNetworkRequestModel,
                callProvider = request.retryBlock,
                serializer = request.serializer,
                existingRequestId = request.requestId
            ))
        } catch (ex: Exception) {
            request.result.completeExceptionally(ex)
            BGSDKLogger.e(ex.message.toString(), exception = ex)
        }
    }

    private fun <T> releaseQueued(request: QueuedRequest<T>) {
        request.result.complete(null)
    }

    /**
     * Cancels an active network call.
     * @param requestId The ID of the request to cancel.
     */
    fun cancelCall(requestId: String?) {
        if (requestId != null) {
            // Cancels the in-flight Deferred if the id is registered. An unknown or null id is a
            // no-op.
            activeCalls[requestId]?.cancel()
            activeCalls.remove(requestId)
        }
    }

    companion object {
        private const val HTTP_UNAUTHORIZED = 401
        private const val TEMPERED_TOKEN_CODE = 5033
        private const val PARSING_FAILED = "Failed to parse JSON"
    }
}

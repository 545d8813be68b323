/*
 * Runs the SDK's GET, POST and PATCH calls through one pipeline that tracks each call by id for
 * cancellation, decodes the JSON body (either the whole root or its "data" field) and turns error
 * bodies into exceptions. A 401 response adds the request to pendingQueue and starts a token
 * refresh under a lock, so only one refresh runs at a time. While isRefreshing is set, new
 * requests join that queue and wait on their own CompletableDeferred. A successful refresh clears
 * the flag and sends each queued request again under its original id. A failed refresh completes
 * the queued requests with null, clears user-scope storage and user info, and raises a
 * force-logout interaction.
 */
package com.lanmedor.core.network

import com.lanmedor.core.analytics.UserInfoProvider
import com.lanmedor.core.enums.BGInteractionType
import com.lanmedor.core.interaction.InteractionManager
import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider
import com.lanmedor.core.sharedPrefs.BGStorageScope
import com.lanmedor.core.sharedPrefs.UserScopePrefKeys
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject
import javax.inject.Singleton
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
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Handles core logic: 401 refresh, session expiry handling, and token extraction.
 */
@Singleton
class BGNetworkManager @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val networkLayer: IBGNetworkLayer,
    private val json: Json,
    private val sharedPrefProvider: BGSharedPrefProvider,
    private val refreshTokenManager: RefreshTokenManager,
    private val interactionManager: InteractionManager,
    private val userInfoProvider: UserInfoProvider
) {
    /**
     * HTTP_UNAUTHORIZED starts a refresh, an error body whose code equals TEMPERED_TOKEN_CODE
     * forces logout, and PARSING_FAILED is the log message for a body that cannot be decoded.
     */
    companion object {
        private const val HTTP_UNAUTHORIZED = 401
        private const val TEMPERED_TOKEN_CODE = 5033
        private const val SESSION_EXPIRED = "Session Expired"
        private const val PARSING_FAILED = "Failed to parse JSON"
    }

    /**
     * A request held during a refresh: retryBlock creates the call again, and result is what a
     * waiting caller of performRequest awaits.
     */
    private data class QueuedRequest<T>(
        val requestId: String,
        val bgNetworkRequestModel: BGNetworkRequestModel,
        val serializer: KSerializer<T>,
        val retryBlock: () -> Deferred<Response<ResponseBody>>,
        val result: CompletableDeferred<T?> = CompletableDeferred()
    )

    /**
     * Maps each request id to its in-flight call so cancelCall can reach it; because Deferred is
     * covariant, a Deferred<Response<ResponseBody>> fits as Deferred<Any>.
     */
    private val activeCalls = ConcurrentHashMap<String, Deferred<Any>>()
    private val pendingQueue = ConcurrentLinkedQueue<QueuedRequest<*>>()

    /**
     * Read without a lock on the fast paths. It is set to true only inside the synchronized block
     * in handle401Error, and the refresh outcome sets it back to false.
     */
    @Volatile
    private var isRefreshing = false

    private val tokenRefreshCoordinator = TokenRefreshCoordinator()

    @PublishedApi
    internal suspend fun <T> executeGet(
        bgNetworkRequestModel: BGNetworkRequestModel,
        serializer: KSerializer<T>
    ): T? {
        // performRequest starts the call on IO; a request queued for a retry is sent again.
        val callProvider = { coroutineScope.async(Dispatchers.IO) {
            networkLayer.executeGet(
                bgNetworkRequestModel.module,
                bgNetworkRequestModel.queryMap.toStringMap()
            )
        } }
        return performRequest(bgNetworkRequestModel, callProvider, serializer)
    }

    /**
     * Calls the network layer directly, so it gets no request id, no 401 refresh and no error-body
     * parsing.
     */
    internal suspend fun executeDownload(url: String): Response<ResponseBody> {
        return networkLayer.executeDownload(url)
    }

    @PublishedApi
    internal suspend fun <T> executePost(
        bgNetworkRequestModel: BGNetworkRequestModel,
        serializer: KSerializer<T>
    ): T? {
        val callProvider = { coroutineScope.async(Dispatchers.IO) {
            networkLayer.executePost(
                bgNetworkRequestModel.module,
                bgNetworkRequestModel.requestBody.toRequestBody()
            )
        } }
        return performRequest(bgNetworkRequestModel, callProvider, serializer)
    }

    @PublishedApi
    internal suspend fun <T> executePatch(
        bgNetworkRequestModel: BGNetworkRequestModel,
        serializer: KSerializer<T>
    ): T? {
        val callProvider = { coroutineScope.async(Dispatchers.IO) {
            networkLayer.executePatch(
                bgNetworkRequestModel.module,
                bgNetworkRequestModel.requestBody.toRequestBody()
            )
        } }
        return performRequest(bgNetworkRequestModel, callProvider, serializer)
    }

    /**
     * Shared by the three verbs and by retries; existingRequestId keeps a retried request under
     * its first id. Returns null when the body is not valid JSON, does not fit serializer, or has
     * no non-null "data" field; throws for any non-2xx response.
     */
    @PublishedApi
    internal suspend fun <T> performRequest(
        bgNetworkRequestModel: BGNetworkRequestModel,
        callProvider: () -> Deferred<Response<ResponseBody>>,
        serializer: KSerializer<T>,
        existingRequestId: String? = null
    ): T? {
        val requestId = existingRequestId ?: UUID.randomUUID().toString()
        // Hands the id to the caller so it can pass it to cancelCall before the response arrives.
        bgNetworkRequestModel.requestIdHolder.invoke(requestId)

        return try {
            // While a token refresh is running, queue the request and wait for its retried result.
            // A refresh that ended before the add has drained the queue without it, so it is then
            // sent now.
            if (isRefreshing) {
                val queued = QueuedRequest(requestId, bgNetworkRequestModel, serializer, callProvider)
                pendingQueue.add(queued)
                // Example: if the refresh drains the queue between the first check and add,
                // isRefreshing is now false and remove succeeds, so the call goes out below. If
                // remove fails, the drain already took the entry and will complete its result.
                if (isRefreshing || !pendingQueue.remove(queued)) return queued.result.await()
            }

            // Registered before await so cancelCall can cancel it; the finally block removes it
            // whether the call succeeds, throws or is cancelled.
            val response = callProvider().also { activeCalls[requestId] = it }.await()

            if (!response.isSuccessful) {
                if (response.code() == HTTP_UNAUTHORIZED) {
                    // Queues a separate entry for a retry after the refresh; this caller does not
                    // wait on it and still gets the exception below.
                    tokenRefreshCoordinator.handle401Error(QueuedRequest(requestId, bgNetworkRequestModel, serializer, callProvider))
                }
                throw parseApiException(response)
            }

            handleResponseHeaders(bgNetworkRequestModel, response)

            // An empty body becomes an empty string, which fails parsing and yields null below.
            val rawString = response.body()?.string().orEmpty()
            val responseJson: T? = try {
                val rootElement = json.parseToJsonElement(rawString)
                if (bgNetworkRequestModel.decodeFromRoot) {
                    json.decodeFromJsonElement(serializer, rootElement)
                } else {
                    // A JSON null in "data" prints as "null" and is treated like a missing field,
                    // giving null without a decode attempt.
                    val dataElement = rootElement.jsonObject["data"]?.takeIf { it.toString() != "null" }
                    dataElement?.let { json.decodeFromJsonElement(serializer, it) }
                }
            } catch (e: Exception) {
                BGSDKLogger.e(PARSING_FAILED, throwable = e)
                null
            }
            responseJson

        } finally {
            activeCalls.remove(requestId)
        }
    }

    /**
     * Example: {"code":"abc","message":"x"} gives code null through toIntOrNull and message "x",
     * so the result is BGApiException(null, "x"). A blank body, a body that is not a JSON object,
     * or one with neither field falls back to HttpException.
     */
    private fun parseApiException(response: Response<ResponseBody>): Exception {
        return try {
            val errorString = response.errorBody()?.string().orEmpty()
            if (errorString.isBlank()) {
                return HttpException(response)
            }
            val root = json.parseToJsonElement(errorString).jsonObject
            val code = (root["code"] as? JsonPrimitive)
                ?.content?.toIntOrNull()
            val message = (root["message"] as? JsonPrimitive)
                ?.contentOrNull
            if (code != null || !message.isNullOrBlank()) {
                if (code == TEMPERED_TOKEN_CODE) {
                    // This function does not suspend, so storage is cleared on a separate IO
                    // scope; clearing user info and the logout callback run immediately, without
                    // waiting for it.
                    CoroutineScope(Dispatchers.IO).launch {
                        sharedPrefProvider.clearBGStorageScope(BGStorageScope.USER)
                    }
                    userInfoProvider.clear()
                    interactionManager.interactionInterface?.onInteraction(
                        hashMapOf("type" to BGInteractionType.FORCE_LOGOUT.value),
                        null
                    ) { }
                }
                BGApiException(code = code, message = message)
            } else {
                HttpException(response)
            }
        } catch (e: Exception) {
            HttpException(response)
        }
    }

    private suspend fun handleResponseHeaders(
        bgNetworkRequestModel: BGNetworkRequestModel,
        response: Response<ResponseBody>
    ) {
        // Each header is saved only when it is present, so a response that carries just one token
        // keeps the other stored value.
        if (!bgNetworkRequestModel.extractsTokens) return

        val headers = response.headers()
        headers["gn-access-token"]?.let { sharedPrefProvider.save(UserScopePrefKeys.accessToken, it) }
        headers["gn-refresh-token"]?.let { sharedPrefProvider.save(UserScopePrefKeys.refreshToken, it) }
    }

    /**
     * Each 401 adds its request to pendingQueue, but the double-checked test of isRefreshing lets
     * only the first one start startTokenRefresh.
     */
    private inner class TokenRefreshCoordinator {
        fun <T> handle401Error(request: QueuedRequest<T>) {
            pendingQueue.add(request)
            if (!isRefreshing) {
                synchronized(this@BGNetworkManager) {
                    if (!isRefreshing) {
                        isRefreshing = true
                        startTokenRefresh()
                    }
                }
            }
        }

        private fun startTokenRefresh() {
            // Runs in its own IO scope rather than the injected coroutineScope; the Result from
            // performTokenRefresh decides between retrying and failure handling.
            CoroutineScope(Dispatchers.IO).launch {
                refreshTokenManager.performTokenRefresh()
                    .onSuccess { retryQueuedRequests() }
                    .onFailure { handleRefreshFailure() }
            }
        }

        private suspend fun retryQueuedRequests() {
            // Cleared before draining so that the retried performRequest calls are sent instead of
            // queuing themselves again.
            isRefreshing = false
            while (pendingQueue.isNotEmpty()) {
                pendingQueue.poll()?.let { processRetry(it) }
            }
        }

        private suspend fun <T> processRetry(request: QueuedRequest<T>) {
            try {
                // Reuses the stored retryBlock under the original request id; the decoded value,
                // or null, completes the deferred that a waiting caller holds.
                request.result.complete(performRequest(request.bgNetworkRequestModel, request.retryBlock, request.serializer, request.requestId))
            } catch (e: Exception) {
                // Errors, including the parsed API exception from a failed retry, reach the
                // waiting caller through await.
                request.result.completeExceptionally(e)
                BGSDKLogger.e(e.message.toString(), throwable = e)
            }
        }

        private fun <T> releaseQueued(request: QueuedRequest<T>) {
            request.result.complete(null)
        }

        /**
         * If releasing the queue or clearing user storage throws, it returns early and skips the
         * user-info clear and logout callback; errors in that second step are ignored.
         */
        private suspend fun handleRefreshFailure() {
            try {
                isRefreshing = false
                // Callers still waiting on the dropped requests receive null.
                while (pendingQueue.isNotEmpty()) {
                    pendingQueue.poll()?.let { releaseQueued(it) }
                }
                sharedPrefProvider.clearBGStorageScope(BGStorageScope.USER)
            } catch (e: Exception) {
                return
            }

            try {
                userInfoProvider.clear()
                interactionManager.interactionInterface?.onInteraction(
                    hashMapOf("type" to BGInteractionType.FORCE_LOGOUT.value),
                    null
                ) { }
            } catch (e: Exception) { }
        }
    }

    /**
     * A null id, or an id with no active call, does nothing. Cancelling makes the caller's await
     * in performRequest throw CancellationException.
     */
    fun cancelCall(requestId: String?) {
        if (requestId != null) {
            activeCalls[requestId]?.cancel()
            activeCalls.remove(requestId)
        }
    }
}

/*
 * Wraps GET, POST and PATCH calls on the inherited networkManager so each one publishes loading
 * and error state through BGBaseRepository's setters and returns null instead of throwing on
 * failure. Each method clears the previous error, maps BGApiException to an error with its code
 * and any other exception to one with only a message, and resets loading in finally.
 */
package com.lanmedor.core.repository

import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.network.BGApiException
import com.lanmedor.core.network.BGNetworkRequestModel

import java.util.concurrent.CancellationException

import kotlinx.serialization.KSerializer

abstract class BGRepository : BGBaseRepository() {


    suspend fun <T> fetch(
        bgNetworkRequestModel: BGNetworkRequestModel, serializer: KSerializer<T>
    ): T? {
        setLoading(true)
        // Cleared first so an error from an earlier call is not left standing beside a new result.
        setApiError(null)
        var result: T? = null
        try {
            result = networkManager.executeGet(bgNetworkRequestModel, serializer)
        } catch (e: BGApiException) {
            BGSDKLogger.e(e.message.toString(), e = e)
            setApiError(BGApiError(e.code, e.message))
        } catch (e: CancellationException) {
            // This catch must come before the Exception catch, or coroutine cancellation would be
            // logged, reported as an API error and swallowed.
            throw e
        } catch (e: Exception) {
            BGSDKLogger.e(e.message.toString(), e = e)
            setApiError(BGApiError(message = e.message))
        } finally {
            // Runs on success, failure and cancellation alike, so loading never stays true.
            setLoading(false)
        }
        return result
    }

    suspend fun <T> post(
        bgNetworkRequestModel: BGNetworkRequestModel,
        serializer: KSerializer<T>,
        enableLoader: Boolean = true
    ): T? {
        // When enableLoader is false, loading is neither set nor reset, but the error is still
        // cleared and reported.
        if (enableLoader) setLoading(true)
        setApiError(null)

        var result: T? = null
        try {
            result = networkManager.executePost(bgNetworkRequestModel, serializer)
        } catch (e: BGApiException) {
            BGSDKLogger.e(e.message.toString(), e = e)
            setApiError(BGApiError(e.code, e.message))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            BGSDKLogger.e(e.message.toString(), e = e)
            setApiError(BGApiError(message = e.message))
        } finally {
            if (enableLoader) setLoading(false)
        }
        return result
    }

    /**
     * Same flow as post, using executePatch.
     */
    suspend fun <T> patch(
        bgNetworkRequestModel: BGNetworkRequestModel,
        serializer: KSerializer<T>,
        enableLoader: Boolean = true
    ): T? {
        if (enableLoader) setLoading(true)
        setApiError(null)

        var result: T? = null
        try {
            result = networkManager.executePatch(bgNetworkRequestModel, serializer)
        } catch (e: BGApiException) {
            BGSDKLogger.e(e.message.toString(), e = e)
            setApiError(BGApiError(e.code, e.message))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            BGSDKLogger.e(e.message.toString(), e = e)
            setApiError(BGApiError(message = e.message))
        } finally {
            if (enableLoader) setLoading(false)
        }
        return result
    }

}

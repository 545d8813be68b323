/*
 * Refreshes the session by posting the stored access token to the refresh endpoint, then saves any
 * rotated tokens from the response headers to shared preferences. Every outcome is returned as a
 * Result, never thrown.
 */
package com.lanmedor.core.network

import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider
import com.lanmedor.core.sharedPrefs.UserScopePrefKeys
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@Singleton
class RefreshTokenManager @Inject constructor(
    private val networkLayer: IBGNetworkLayer,
    private val sharedPrefProvider: BGSharedPrefProvider
) {
    /**
     * Runs on the IO dispatcher and sends the body {"gn-access-token": <stored token>}.
     */
    suspend fun performTokenRefresh(): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val accessToken = sharedPrefProvider.get<String>(UserScopePrefKeys.accessToken)
            val jsonBody = JSONObject()
            jsonBody.put(KEY_GN_ACCESS_TOKEN, accessToken)
            val requestBody = jsonBody.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val response = networkLayer.executePost(API_REFRESH_TOKEN, requestBody)
            if (response.isSuccessful) {
                val headers = response.headers()
                // Extract and save new tokens if present
                headers[KEY_GN_ACCESS_TOKEN]?.let { token ->
                    sharedPrefProvider.save(UserScopePrefKeys.accessToken, token)
                }
                // Each header is saved only when present, so a successful response without these
                // headers still succeeds and leaves the stored tokens unchanged.
                headers["gn-refresh-token"]?.let { token ->
                    sharedPrefProvider.save(UserScopePrefKeys.refreshToken, token)
                }

                Result.success(Unit)
            } else {
                // The failure message carries the status code, for example 401.
                Result.failure(Exception("Refresh failed with code: ${response.code()}"))
            }
        } catch (e: Exception) {
            // Errors from reading preferences, building the body or the call itself all become
            // failures here.
            Result.failure(e)
        }
    }

    companion object {
        private const val KEY_GN_ACCESS_TOKEN = "gn-access-token"
        private const val API_REFRESH_TOKEN = "/api/v4/auth/session/refresh"
    }
}

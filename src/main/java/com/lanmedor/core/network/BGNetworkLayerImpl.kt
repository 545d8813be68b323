/*
 * Sends POST, PATCH, GET and download requests through the injected Retrofit service, handing each
 * call a header map built at that moment. Headers come from the stored access token and, for SDK
 * use, the configured brand id, so a changed token takes effect on the next request. Responses are
 * returned unwrapped, which leaves status and body checks to callers.
 */
package com.lanmedor.core.network

import com.lanmedor.core.SDKSettings
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider
import com.lanmedor.core.sharedPrefs.UserScopePrefKeys
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

@Singleton
class BGNetworkLayerImpl @Inject constructor(
    private val webService: IBGRetrofitService,
    private val sharedPrefProvider: BGSharedPrefProvider,
    private val sdkSettings: Lazy<SDKSettings>
) : IBGNetworkLayer {

    override suspend fun executePost(
        module: String,
        requestBody: RequestBody
    ): Response<ResponseBody> {
        return webService.doRequestPost(getHeaderMap(), module, requestBody)
    }

    override suspend fun executePatch(
        module: String,
        requestBody: RequestBody
    ): Response<ResponseBody> {
        return webService.doRequestPatch(getHeaderMap(), module, requestBody)
    }

    override suspend fun executeGet(
        module: String,
        queryMap: Map<String, String>?
    ): Response<ResponseBody> {
        return webService.doRequestGet(getHeaderMap(), module, queryMap)
    }

    override suspend fun executeDownload(url: String): Response<ResponseBody> {
        return webService.doRequestDownload(getHeaderMap(), url)
    }

    /**
     * Called once per request; returns an empty map when no token is stored and the SDK branch
     * adds nothing.
     */
    private fun getHeaderMap(): Map<String, String> {
        val headerMap = HashMap<String, String>()

        // Read the stored access token synchronously
        val token = runBlocking {
            sharedPrefProvider.get<String>(UserScopePrefKeys.accessToken)
        }
        if (token != null) {
            headerMap["Authorization"] = "Bearer $token"
        }

        if (sdkSettings.get().isFromSdk) {
            // A missing brand config or an id of 0 leaves this header out; an id of 42 is sent as
            // "42".
            sdkSettings.get().brandConfigs?.brandId?.takeUnless { it == 0 }?.let {
                headerMap["x-brand-id"] = it.toString()
            }
        }

        return headerMap
    }
}

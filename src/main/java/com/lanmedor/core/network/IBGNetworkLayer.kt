/*
 * Declares suspending POST, PATCH, GET and download calls, addressed by module path or by full
 * URL, each returning the raw Retrofit response with an unparsed body.
 */
package com.lanmedor.core.network

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

interface IBGNetworkLayer {
    suspend fun executePost(module: String, requestBody: RequestBody): Response<ResponseBody>

    suspend fun executePatch(module: String, requestBody: RequestBody): Response<ResponseBody>

    suspend fun executeGet(module: String, queryMap: Map<String, String>?): Response<ResponseBody>

    suspend fun executeDownload(url: String): Response<ResponseBody>
}

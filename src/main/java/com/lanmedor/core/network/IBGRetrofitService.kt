/*
 * Defines the Retrofit endpoints, each taking caller-supplied headers. The module string is placed
 * into the path relative to the base URL, while the download call takes its URL directly, either
 * absolute or relative.
 */
package com.lanmedor.core.network

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface IBGRetrofitService {
    /**
     * With encoded = true, slashes in module are kept as-is, so "users/42" becomes two path
     * segments.
     */
    @POST("{module}")
    suspend fun doRequestPost(
        @HeaderMap headers: Map<String, String>,
        @Path(value = "module", encoded = true) module: String?,
        @Body requestBody: RequestBody?
    ): Response<ResponseBody>

    @PATCH("{module}")
    suspend fun doRequestPatch(
        @HeaderMap headers: Map<String, String>,
        @Path(value = "module", encoded = true) module: String?,
        @Body requestBody: RequestBody?
    ): Response<ResponseBody>

    /**
     * Query keys and values are sent without percent-encoding, so callers must encode them
     * beforehand.
     */
    @GET("{module}")
    suspend fun doRequestGet(
        @HeaderMap headers: Map<String, String>,
        @Path(value = "module", encoded = true) module: String?,
        @QueryMap(encoded = true) options: Map<String, String>?
    ): Response<ResponseBody>

    @GET
    suspend fun doRequestDownload(
        @HeaderMap headers: Map<String, String>,
        @Url url: String
    ): Response<ResponseBody>
}

/*
 * Holds one request's module, body and query maps, two flags and a string callback.
 */
package com.lanmedor.core.network

data class BGNetworkRequestModel(
    val module: String,
    val requestBody: Map<String, Any> = emptyMap(),
    val queryMap: Map<String, Any> = emptyMap(),
    val extractsTokens: Boolean = false,
    val decodeFromRoot: Boolean = false,
    val requestIdHolder: (String) -> Unit
)

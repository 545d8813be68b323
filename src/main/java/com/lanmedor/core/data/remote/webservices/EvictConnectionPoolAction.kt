/*
 * Evicts the OkHttp client's idle pooled connections, and does nothing if the client is null.
 */
package com.lanmedor.core.data.remote.webservices

import okhttp3.OkHttpClient

class EvictConnectionPoolAction(
    private val client: OkHttpClient?,
) : () -> Unit {
    override fun invoke() {
        client?.connectionPool?.evictAll()
    }
}

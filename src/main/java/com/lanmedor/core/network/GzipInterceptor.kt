/*
 * Adds a gzip Accept-Encoding header to requests that do not end in a binary file extension. When
 * the response reports gzip encoding, it replaces the body with the decompressed text and drops
 * the stale encoding and length headers.
 */
package com.lanmedor.core.network

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.GzipSource
import okio.buffer

class GzipInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // The regex must match the whole URL string, query included, so "a.png?v=2" does not match
        // and gzip is still requested.
        if (!isBinaryResource(chain.request().url.toString())) {
            requestBuilder.addHeader("Accept-Encoding", "gzip")
        }

        val response = chain.proceed(requestBuilder.build())

        return if (isGzipped(response)) {
            unzip(response)
        } else {
            response
        }
    }

    private fun unzip(response: Response): Response {
        // Responses without a body pass through unchanged.
        if (response.body == null) return response

        val gzSource: GzipSource = GzipSource(response.body!!.source())
        // Reads the entire decompressed body into memory as one UTF-8 string.
        val unzippedBody: String = gzSource.buffer().readUtf8()
        val newResponseBody = unzippedBody.toResponseBody(response.body!!.contentType())

        // filter header, remove content-Encoding proto
        val headers = response.headers.newBuilder()
            .removeAll("Content-Encoding")
            .removeAll("Content-Length")
            .build()

        // newBuilder keeps the original status code, request and remaining headers, so only the
        // body and headers change.
        return response.newBuilder()
            .headers(headers)
            .body(newResponseBody)
            .message(response.message)
            .build()
    }

    // Binary resources (fonts, images, media, archives) are requested without gzip encoding
    private fun isBinaryResource(url: String): Boolean {
        return url.lowercase(Locale.getDefault()).matches("""
            .*\.(ttf|otf|woff2?|png|jpe?g|gif|webp|ico|svg|mp[34]|webm|ogg|wav|pdf|zip|rar|7z|apk|exe|dmg)${'$'}""".trimIndent().toRegex())
    }

    /**
     * The comparison is exact and case-sensitive, so "GZIP" or "gzip, br" is passed through
     * without decompression.
     */
    private fun isGzipped(response: Response): Boolean {
        return response.header("Content-Encoding") != null && response.header("Content-Encoding")
            .equals("gzip")
    }
}

package com.lanmedor.core.data.remote.webservices

import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response

class ProgressInterceptor(
    private val listener: ProgressListener
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Only a request with a body is wrapped: OkHttp refuses a body on GET and HEAD. The method
        // is kept as it was.
        val progressRequestBody: RequestBody? = original.body?.let { ProgressRequestBody(it, listener) }
        val request = original.newBuilder()
            .method(original.method, progressRequestBody)
            .build()
        return chain.proceed(request)
    }

    interface ProgressListener {
        fun onProgress(bytesWritten: Long, contentLength: Long, done: Boolean)
    }
}

package com.lanmedor.core.data.remote.webservices

import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response

class ProgressInterceptor(
    private val listener: ProgressListener
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Every request is wrapped, including bodiless ones; a null body reports length 0 and
        // writes nothing, and the method is kept as it was.
        val progressRequestBody: RequestBody = ProgressRequestBody(original.body, listener)
        val request = original.newBuilder()
            .method(original.method, progressRequestBody)
            .build()
        return chain.proceed(request)
    }

    interface ProgressListener {
        fun onProgress(bytesWritten: Long, contentLength: Long, done: Boolean)
    }
}

/*
 * Wraps a request body so OkHttp writes its bytes through a counting sink, which reports upload
 * progress. The content type and length come from the wrapped body. After each write, the listener
 * gets the running byte total, the length, and whether the two are equal.
 */
package com.lanmedor.core.data.remote.webservices

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class ProgressRequestBody(
    private val requestBody: RequestBody?,
    private val progressListener: ProgressInterceptor.ProgressListener
) :
    RequestBody() {
    override fun contentType(): MediaType? {
        return requestBody?.contentType()
    }

    override fun contentLength(): Long {
        return try {
            // A null body gives length 0. An IOException gives -1, which OkHttp treats as an
            // unknown length.
            requestBody?.contentLength() ?: 0
        } catch (e: IOException) {
            -1
        }
    }

    override fun writeTo(sink: BufferedSink) {
        val progressSink: BufferedSink = object : ForwardingSink(sink) {
            var bytesWritten: Long = 0
            var contentLength: Long = 0
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // The length is fetched on the first write and kept, but a length of 0 is fetched
                // again on every write.
                if (contentLength == 0L) {
                    contentLength = this@ProgressRequestBody.contentLength()
                }
                bytesWritten += byteCount
                // done is true only on an exact match, such as 1024 of 1024, so a length of -1
                // never sets it.
                progressListener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength)
            }
        }.buffer()
        requestBody?.writeTo(progressSink)
        // Flushing pushes the buffered tail through write, which makes the final progress call.
        progressSink.flush()
    }
}

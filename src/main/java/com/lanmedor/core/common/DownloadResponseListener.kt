/*
 * Bridges a callback-style download to a coroutine. Invoking it resumes the continuation with the
 * stream, so it must be invoked at most once.
 */
package com.lanmedor.core.common

import java.io.InputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a suspended download with the downloaded stream. */
class DownloadResponseListener(private val continuation: Continuation<InputStream?>) : (InputStream) -> Unit {
    override fun invoke(stream: InputStream) {
        continuation.resume(stream)
    }
}

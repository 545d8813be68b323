package com.lanmedor.core.common

import java.io.InputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Passes a delivered stream to a suspended coroutine.
 */
internal class StreamResumeCallback(
    private val continuation: Continuation<InputStream>,
) : (InputStream) -> Unit {

    override fun invoke(value: InputStream) {
        // A continuation may be resumed only once, so a second invoke throws
        // IllegalStateException.
        continuation.resume(value)
    }
}

/*
 * Bridges a callback response into a coroutine: success resumes with the response text, and
 * failure resumes with a plain exception that does not carry the error string.
 */
package com.lanmedor.core.common

import com.lanmedor.core.core.interfaces.ResponseListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BrandDetailResponseListener(private val continuation: Continuation<String?>) : ResponseListener {
    override fun onSuccess(response: String) {
        continuation.resume(response)
    }

    override fun onFailure(error: String) {
        continuation.resumeWithException(Exception())
    }
}

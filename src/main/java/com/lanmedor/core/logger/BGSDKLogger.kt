package com.lanmedor.core.logger

import android.util.Log

/**
 * SDK logging utility. Info, debug and warning output is gated by [ENABLE_LOGS].
 */
object BGSDKLogger {
    private const val DEFAULT_TAG = "GenuinSDK"

    /**
     * Starts false and is never set to true in this object, so info, debug and warning calls stay
     * silent unless it is changed here.
     */
    private var ENABLE_LOGS = false

    fun i(message: String, tag: String = DEFAULT_TAG) {
        if (ENABLE_LOGS) Log.i(tag, message)
    }

    fun d(message: String, tag: String = DEFAULT_TAG) {
        if (ENABLE_LOGS) Log.d(tag, message)
    }

    fun w(message: String, tag: String = DEFAULT_TAG) {
        if (ENABLE_LOGS) Log.w(tag, message)
    }

    /**
     * Error logging is not gated by [ENABLE_LOGS].
     */
    fun e(message: String, tag: String = DEFAULT_TAG, throwable: Throwable? = null) {
        // A null throwable logs only the message, with no stack trace.
        Log.e(tag, message, throwable)
    }
}

package com.lanmedor.core.common

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * @description Singleton to launch coroutine with custom scope that can be cancelled
 * @IO to launch coroutines on a background thread specially made for network or disk operations
 * @SupervisorJob job should be independent such that if it's children failed it won't cancel itself or any other children
 * @CoroutineExceptionHandler callback to handle any exception that can come from coroutines
 */

object GenuinCoroutineScope {
    /**
     * Only logs; a failure in a launched coroutine is reported here instead of crashing the
     * process.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        Utility.showLog("Coroutine", "Unhandled $exception")
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later launches still run.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + handler)
}

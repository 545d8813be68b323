package com.lanmedor.core.utility

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Application-wide CoroutineScope for long-running tasks.
 * Unlike lifecyclescoped or Handler, this scope is not tied to any activity/fragment/service lifecycle.
 * Tasks launched here will continue while the app process is alive and until the task is complete or cancelled.
 *
 * - Uses Dispatchers.Default for background/CPU-bound work.
 * - Uses SupervisorJob so failures do not cancel the whole scope.
 * - Includes a CoroutineExceptionHandler that silently swallows uncaught exceptions.
 * - CoroutineName helps identify this scope in logs and stack traces.
 *
 * Usage:
 *   BGApplicationScope.launch { // Suspended or long-running task }
 *
 * Note: If you need UI updates, switch to Dispatchers.Main for the specific block.
 */
@JvmField
val BGApplicationScope = CoroutineScope(
    Dispatchers.Default +
            SupervisorJob() +
            CoroutineName("BGApplicationScope") +
            CoroutineExceptionHandler { _, _ ->
                // Uncaught exceptions are ignored
            }
)

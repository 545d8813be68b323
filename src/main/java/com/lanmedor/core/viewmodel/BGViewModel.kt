/*
 * Gives view models two ways to launch coroutines whose uncaught exceptions are passed to a
 * handler and do not go unhandled. viewModelScopeSafe logs them for plain launches and flow
 * collection, and safeLaunch lets each caller supply its own error callback.
 */
package com.lanmedor.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanmedor.core.logger.BGSDKLogger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn

abstract class BGViewModel : ViewModel() {

    /**
     * A null exception message is logged as the text "null", because toString is called on the
     * nullable value.
     */
    val viewModelScopeSafe = viewModelScope + CoroutineExceptionHandler { _, exception ->
        BGSDKLogger.e(exception.message.toString(), throwable = exception)
    }

    protected fun safeLaunch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        onError: (Throwable) -> Unit = { BGSDKLogger.e(it.message.toString(), throwable = it) },
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        val handler = CoroutineExceptionHandler { _, exception ->
            onError(exception)
        }
        // In handler + context, an exception handler inside context replaces onError, because
        // elements on the right of plus override those with the same key.
        return viewModelScope.launch(handler + context, start, block)
    }

    /**
     * Collection stops when the ViewModel is cleared, and errors reach the logging handler of
     * viewModelScopeSafe.
     */
    protected fun <T> Flow<T>.safeLaunchIn(): Job = launchIn(viewModelScopeSafe)
}

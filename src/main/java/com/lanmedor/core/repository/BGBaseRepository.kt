package com.lanmedor.core.repository

import com.lanmedor.core.network.BGNetworkManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class BGBaseRepository {
    @Inject
    lateinit var networkManager: BGNetworkManager

    protected val mutex = Mutex()
    /**
     * Holds at most one job per key and must only be touched while holding the mutex.
     */
    protected val activeJobs = mutableMapOf<String, Job>()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    protected fun setLoading(loading: Boolean) { _isLoading.value = loading }

    private val _error = MutableStateFlow<String?>(null)
    @Suppress("unused")
    val error: StateFlow<String?> = _error

    private val _apiError = MutableStateFlow<BGApiError?>(null)
    @Suppress("unused")
    val apiError: StateFlow<BGApiError?> = _apiError.asStateFlow()
    protected fun setApiError(error: BGApiError?) { _apiError.value = error }

    /**
     * Cancels an ongoing network request by its unique ID.
     * @param requestId The unique identifier for the request.
     */
    @Suppress("unused")
    open fun cancelCall(requestId: String) {
        // Injection may not have happened yet; without this check the access would throw for an
        // uninitialized lateinit.
        if (::networkManager.isInitialized) {
            networkManager.cancelCall(requestId)
        }
    }

    /**
     * Runs [block] at most once per [key] at a time; callers with the same key
     * join the job that is already active instead of starting a new one.
     */
    protected fun CoroutineScope.deduplicatedFetch(
        key: String,
        block: suspend () -> Unit
    ): Job {
        return launch {
            val existingJob = mutex.withLock {
                // A finished job for this key is ignored and replaced; only an active job is
                // shared with the new caller.
                activeJobs[key]?.takeIf { it.isActive } ?: this@deduplicatedFetch.launch {
                    try {
                        block()
                    } finally {
                        // Removal takes the same lock as registration, so a caller cannot see a
                        // half-updated map.
                        mutex.withLock {
                            activeJobs.remove(key)
                        }
                    }
                }.also {
                    activeJobs[key] = it
                }
            }
            // Each caller waits for the shared job, so the returned job completes only when the
            // work does.
            existingJob.join()
        }
    }
}

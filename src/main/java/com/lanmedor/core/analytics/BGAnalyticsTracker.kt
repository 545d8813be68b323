package com.lanmedor.core.analytics

import com.lanmedor.core.logger.BGSDKLogger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [BGAnalyticsTracker] is the singleton core class responsible for processing analytics events.
 * It receives event requests, iterates through the interceptor chain to apply global params,
 * and finally forwards the enriched event to all registered analytics providers.
 */
@Singleton
class BGAnalyticsTracker @Inject constructor(
    private val providers: List<@JvmSuppressWildcards BGAnalyticsProvider>,
    private val interceptors: List<@JvmSuppressWildcards BGAnalyticsInterceptor>
) {

    /**
     * Tracks an analytics event.
     * Passes the event through the interceptor chain before forwarding it to the providers.
     *
     * @param event The [BGAnalyticsEvent] to be tracked.
     */
    fun track(event: BGAnalyticsEvent) {
        try {
            // The chain starts at index 0 so every interceptor sees the event before any provider
            // does.
            val chain = RealInterceptorChain(interceptors, 0, event)
            val finalEvent = chain.proceed(event)
            // Providers get the enriched event from the chain, not the original one passed in.
            providers.forEach { provider ->
                provider.track(finalEvent)
            }
        } catch (e: Exception) {
            BGSDKLogger.e("Something went wrong while tracking event")
        }
    }

    /**
     * Retrieves the session ID from the first provider that returns a non-null value.
     *
     * @return The current session ID or null if unavailable.
     */
    fun sessionId(): String? {
        // Returns null when the list is empty or no provider has a session yet.
        return providers.firstNotNullOfOrNull { it.sessionId() }
    }
}

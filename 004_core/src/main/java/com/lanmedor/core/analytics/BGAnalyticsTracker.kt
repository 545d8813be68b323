/*
 * Passes each event through the interceptor chain, starting at index 0. The event that comes out
 * of the chain is then sent to every provider in list order.
 */
package com.lanmedor.core.analytics

import com.lanmedor.core.logger.BGSDKLogger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Main analytics tracker that dispatches events through the interceptor chain
 * and to all configured providers.
 */
@Singleton
class BGAnalyticsTracker @Inject constructor(
    private val providers: List<@JvmSuppressWildcards BGAnalyticsProvider>,
    private val interceptors: List<@JvmSuppressWildcards BGAnalyticsInterceptor>
) {
    fun track(event: BGAnalyticsEvent) {
        try {
            // The chain returns the event unchanged once it is past the last interceptor, so an
            // empty interceptor list gives the providers the original event.
            val chain = RealInterceptorChain(interceptors, 0, event)
            val processedEvent = chain.proceed(event)

            providers.forEach { provider ->
                provider.track(processedEvent)
            }
        }catch (e: Exception) {
            // Any exception from an interceptor or provider ends this dispatch, so providers later
            // in the list do not receive the event.
            BGSDKLogger.e("Something went wrong while tracking event")
        }
    }
}

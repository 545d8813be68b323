package com.lanmedor.core.analytics

import javax.inject.Inject

/**
 * Interceptor that logs all events to console.
 */
class LoggingInterceptor @Inject constructor() : BGAnalyticsInterceptor {

    /**
     * Logs the event as it arrives, after earlier interceptors changed it.
     */
    override fun intercept(chain: BGAnalyticsInterceptor.Chain): BGAnalyticsEvent {
        val event = chain.getEvent()

        // Log event name and params
        println("Analytics Event: ${event.name}, Params: ${event.params}")

        return chain.proceed(event)
    }
}

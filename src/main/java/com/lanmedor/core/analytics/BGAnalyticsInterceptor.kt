package com.lanmedor.core.analytics

/**
 * Each interceptor must call chain.proceed to let later interceptors run; returning early ends the
 * chain.
 */
interface BGAnalyticsInterceptor {

    /**
     * Intercept the chain.
     */
    fun intercept(chain: Chain): BGAnalyticsEvent

    /**
     * A chain of interceptors. Each interceptor can inspect or modify the event.
     */
    interface Chain {
        /**
         * Returns the event this chain link was created with.
         */
        fun getEvent(): BGAnalyticsEvent

        /**
         * Proceed with the (possibly modified) event.
         *
         * @param event The (possibly modified) analytics event
         */
        fun proceed(event: BGAnalyticsEvent): BGAnalyticsEvent
    }
}

/*
 * Only a contract. sessionId returns String?, so callers must handle a provider that has no
 * session.
 */
package com.lanmedor.core.analytics

/**
 * A destination of analytics events; [BGAnalyticsTracker] hands every event to each provider.
 */
interface BGAnalyticsProvider {
    fun track(event: BGAnalyticsEvent)

    fun identify(userId: String, traits: Map<String, Any>)

    fun sessionId(): String?
}

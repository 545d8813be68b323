/*
 * Named analytics event. A data-class copy shares the same mutable params map.
 */
package com.lanmedor.core.analytics

data class BGAnalyticsEvent(
    val name: String,
    val params: MutableMap<String, @JvmSuppressWildcards Any> = mutableMapOf()
)

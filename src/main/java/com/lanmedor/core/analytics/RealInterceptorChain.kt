/*
 * Each node holds its position in the interceptor list. Calling proceed hands the current
 * interceptor a new node at the next index; past the end, proceed returns the event.
 */
package com.lanmedor.core.analytics

internal class RealInterceptorChain(
    private val interceptors: List<BGAnalyticsInterceptor>,
    private val index: Int,
    private val event: BGAnalyticsEvent,
) : BGAnalyticsInterceptor.Chain {

    override fun getEvent(): BGAnalyticsEvent = event

    override fun proceed(event: BGAnalyticsEvent): BGAnalyticsEvent {
        return if (index >= interceptors.size) {
            event
        } else {
            // With two interceptors, the node at 0 calls the first interceptor with a node at 1.
            // That node calls the second with a node at 2, which returns the event.
            val next = RealInterceptorChain(interceptors, index + 1, event)
            interceptors[index].intercept(next)
        }
    }
}

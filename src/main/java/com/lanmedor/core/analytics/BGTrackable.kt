/*
 * Lets an element expose events for click, start, stop and impression. Each defaults to null, so
 * implementers override only the ones they use.
 */
package com.lanmedor.core.analytics

interface BGTrackable {
    val onClickTrackEvent: BGAnalyticsEvent? get() = null
    val onStartTrackEvent: BGAnalyticsEvent? get() = null
    val onStopTrackEvent: BGAnalyticsEvent? get() = null
    val onImpressionTrackEvent: BGAnalyticsEvent? get() = null
}

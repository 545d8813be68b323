/*
 * One-method listener; adType tells the receiver which category to log the event under.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.core.enums.AdRudderEventType
import com.google.ads.interactivemedia.v3.api.AdEvent

/**
 * Receives the IMA ad events of one feed page, with whether they count as in-feed or in-stream.
 */
interface AdEventCallback {
    fun onAdEvent(event: AdEvent, adType: AdRudderEventType)
}

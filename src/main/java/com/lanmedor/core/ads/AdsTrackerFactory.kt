/*
 * Looks up ads trackers through ServiceLoader. It returns null unless exactly one
 * AdsTrackerProvider is registered, so both zero and several give null.
 */
package com.lanmedor.core.ads

import java.util.ServiceLoader

object AdsTrackerFactory {
    fun provide(): IAdsTracker? {
        val loader = ServiceLoader.load(AdsTrackerProvider::class.java)
        val providers = loader.toList()
        if(providers.size != 1) return null
        return providers.first().provide()
    }
}

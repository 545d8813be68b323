/*
 * Ads tracker returned by the factory: a provider name and an ad-loading call.
 */
package com.lanmedor.core.ads

interface IAdsTracker {
    val providerName:String
    fun loadAds()
}

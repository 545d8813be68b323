package com.lanmedor.lanmedor

/**
 * Initializes Mobile Ads SDK.
 */
internal class ApplicationInitTask(private val application: GenuInApplication) {
    /**
     * Only initializes Mobile Ads; failures propagate to the caller.
     */
    suspend fun run() {
        application.initMobileAds()
    }
}

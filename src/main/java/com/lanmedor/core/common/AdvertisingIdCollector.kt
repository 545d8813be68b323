/*
 * Fetches the advertising ID through the plugin using the application context and writes the
 * outcome back onto the same plugin. On success, ad tracking is enabled and the ID is stored. On
 * failure, tracking is disabled and an empty ID is stored.
 */
package com.lanmedor.core.common

import com.rudderstack.sdk.kotlin.core.internals.logger.LoggerAnalytics
import com.rudderstack.sdk.kotlin.core.internals.utils.Result

internal class AdvertisingIdCollector(
    private val plugin: RudderAdIdPlugin
) {
    suspend fun invoke() {
        val application = plugin.application
        val applicationContext = application.applicationContext
        val result = plugin.getAdvertisingId(applicationContext)
        if (result is Result.Success) {
            plugin.setAdTrackingEnabled(true)
            plugin.setAdvertisingId(result.response)
            LoggerAnalytics.debug("Collected advertising ID: " + plugin.getAdvertisingId())
        } else if (result is Result.Failure) {
            plugin.setAdTrackingEnabled(false)
            plugin.setAdvertisingId("")
            LoggerAnalytics.error("Failed to collect advertising ID: " + result.error.message)
        }
    }
}

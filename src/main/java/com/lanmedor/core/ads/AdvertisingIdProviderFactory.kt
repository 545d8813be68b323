/*
 * Discovers AdvertisingIdProvider implementations through Java's ServiceLoader and returns the
 * single provider's resolver.
 */
package com.lanmedor.core.ads

import java.util.ServiceLoader

object AdvertisingIdProviderFactory {
    fun provide(): IAdvertisingIdResolver? {
        val serviceLoader = ServiceLoader.load(AdvertisingIdProvider::class.java)
        val services = serviceLoader.toList()
        // Only resolve when exactly one provider is registered
        if (services.size != 1) {
            // No registration or several competing ones both yield null.
            return null
        }
        return services.first().provide()
    }
}

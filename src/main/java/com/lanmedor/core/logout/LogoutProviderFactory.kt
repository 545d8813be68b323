package com.lanmedor.core.logout

import java.util.ServiceLoader

/**
 * Internal factory that loads a [LogoutTracker] from a [BGLogoutProvider] via SPI (META-INF/services).
 */
internal object LogoutProviderFactory {

    /**
     * Discovers the BGLogoutProvider via ServiceLoader SPI and returns its tracker.
     * Returns null if no provider is found or multiple are registered.
     */
    fun provide(): LogoutTracker? {
        val providerService =
            ServiceLoader.load(BGLogoutProvider::class.java)

        val providers = providerService.toList()

        // Zero or several registrations both yield null rather than picking one, so a duplicate
        // registration disables logout tracking.
        if (providers.size != 1) {
            return null
        }

        return providers.first().provide()
    }
}

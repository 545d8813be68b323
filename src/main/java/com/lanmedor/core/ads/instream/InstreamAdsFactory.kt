package com.lanmedor.core.ads.instream

import java.util.ServiceLoader

/**
 * Resolves the active [InstreamAds] implementation by ServiceLoader'ing the app-provided
 * [InstreamAdsProvider], caching the result for the lifetime of the process.
 */
object InstreamAdsFactory {
    /**
     * Only the first provider found is used; with none the value is null, and it is never retried.
     */
    private val instance: InstreamAds? by lazy {
        ServiceLoader.load(InstreamAdsProvider::class.java).firstOrNull()?.provide()
    }

    /**
     * Callers must handle null when no provider is registered.
     */
    fun provide(): InstreamAds? = instance
}

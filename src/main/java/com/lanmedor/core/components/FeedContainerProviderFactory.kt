package com.lanmedor.core.components

import java.util.ServiceLoader

/**
 * Factory for discovering and loading a [FeedContainerProvider] at runtime.
 */
object FeedContainerProviderFactory {

    /**
     * Discovers and returns the first registered [IFeedContainerProvider].
     */
    fun provide(): IFeedContainerProvider? {
        // The implementation is found through META-INF/services on the classpath; when none is
        // registered, this returns null.
        val loader = ServiceLoader.load(FeedContainerProvider::class.java)
        // With several registered providers only the first one the loader finds is used, so the
        // order depends on the classpath.
        return loader.firstOrNull()?.provide()
    }
}

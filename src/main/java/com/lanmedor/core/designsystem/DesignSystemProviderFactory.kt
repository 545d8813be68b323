/*
 * Looks up registered DesignSystemProvider services on each call; the first one found supplies the
 * design system, and otherwise CoreDesignSystem is used.
 */
package com.lanmedor.core.designsystem

import java.util.ServiceLoader

object DesignSystemProviderFactory {
    fun provide(): IDesignSystemProvider {
        val serviceLoader = ServiceLoader.load(
            DesignSystemProvider::class.java,
            DesignSystemProvider::class.java.classLoader
        )
        return serviceLoader.firstOrNull()?.provide() ?: CoreDesignSystem()
    }
}

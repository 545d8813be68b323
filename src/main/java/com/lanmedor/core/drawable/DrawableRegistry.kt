/*
 * Keeps one IDrawableProvider per module key and resolves drawable IDs by module.
 */
package com.lanmedor.core.drawable

import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules

object DrawableRegistry {
    /**
     * A plain map with no synchronization, filled only by DrawableFactory.init, so any lookup made
     * before init returns 0.
     */
    private val providers = mutableMapOf<DrawableProviderModules, IDrawableProvider>()

    fun register(provider: IDrawableProvider) {
        // A later provider with the same module key overwrites the earlier one.
        providers[provider.getModuleName()] = provider
    }

    fun getDrawable(name: BGDrawables, moduleName: DrawableProviderModules): Int {
        val provider = providers[moduleName]
        return provider?.getDrawableId(name) ?: 0
    }
}

/*
 * Fills DrawableRegistry with the core provider first, then with each provider ServiceLoader finds
 * on the classpath.
 */
package com.lanmedor.core.drawable

import java.util.ServiceLoader

object DrawableFactory {

    fun init() {

        // Loading drawable providers from other modules
        val drawableProviders: ServiceLoader<DrawableProvider> = ServiceLoader.load(DrawableProvider::class.java)

        // Registering drawables from core module
        DrawableRegistry.register(CoreDrawableProvider())

        // Registering drawables from other modules
        for (provider in drawableProviders){
            // ServiceLoader creates each provider lazily during this loop, and because it runs
            // after the core registration, a provider reporting CORE_MODULE overrides the core
            // one.
            DrawableRegistry.register(provider.provide())
        }
    }
}

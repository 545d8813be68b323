/*
 * Names the modules that can supply drawables.
 */
package com.lanmedor.core.enums

enum class DrawableProviderModules(val value: String) {
    CORE_MODULE("core"),
    AUTH_MODULE("auth"),
    FEED_MODULE("feed");

    companion object {
        /**
         * A case-insensitive lookup that never returns null, so a null or unknown name, such as
         * "chat", yields CORE_MODULE.
         */
        fun getDrawableProviderModule(value: String?): DrawableProviderModules {
            return value?.let {
                DrawableProviderModules.entries.find { it.value.equals(value, true) }
            } ?: CORE_MODULE
        }
    }
}

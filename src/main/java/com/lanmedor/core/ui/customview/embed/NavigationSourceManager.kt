/*
 * A process-wide holder whose navType stays null until setNavType is first called; only that
 * setter changes it.
 */
package com.lanmedor.core.ui.customview.embed

/**
 * Remembers how the user last asked the embed to reload: a pull to refresh or the force-refresh
 * button.
 */
object NavigationSourceManager {
    enum class NavType { REFRESH, FORCE_REFRESH }

    var navType: NavType? = null
        private set

    /**
     * The property's private setter already takes the JVM name setNavType, so this function is
     * renamed to updateNavType to avoid the clash.
     */
    @JvmName("updateNavType")
    fun setNavType(type: NavType) {
        navType = type
    }
}

/*
 * Declaration order sets the ordinals, so entries list the waterfall from REWARDED to
 * BANNER_320X50.
 */
package com.lanmedor.core.core.enums

/**
 * Pangle ad formats in waterfall order; rewarded and interstitial ads cover the screen.
 */
enum class PangleAdFormat(val isFullScreen: Boolean) {
    REWARDED(true),
    INTERSTITIAL(true),
    NATIVE(false),
    BANNER_300X250(false),
    BANNER_320X50(false)
}

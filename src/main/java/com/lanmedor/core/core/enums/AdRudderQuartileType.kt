/*
 * Declared in playback order, so ordinal order follows progress through the ad.
 */
package com.lanmedor.core.core.enums

/**
 * Video ad progress points reported to analytics.
 */
enum class AdRudderQuartileType {
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETE
}

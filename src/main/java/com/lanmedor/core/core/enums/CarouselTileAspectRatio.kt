/*
 * A single tile ratio, kept as the colon-separated string it is written as.
 */
package com.lanmedor.core.core.enums

/**
 * Aspect ratio of a carousel tile.
 */
enum class CarouselTileAspectRatio(val value: String) {
    RATIO_9_16("9:16")
}

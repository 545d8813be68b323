package com.lanmedor.core.core.enums

/**
 * Video layout id of a brand or placement.
 */
enum class VideoLayoutType(val value: Int) {
    IH(2)
}

/*
 * Lists the three places for video details, each paired with a lowercase string form of its name.
 */
package com.lanmedor.core.core.enums

/**
 * Position of the video details on a card.
 */
enum class SVDetailParamPosition(val value: String) {
    OVERLAY_ON_TOP("overlay_on_top"),
    OVERLAY_ON_BOTTOM("overlay_on_bottom"),
    OUTSIDE_ON_BOTTOM("outside_on_bottom")
}

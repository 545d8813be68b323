/*
 * Ten constants without values: five with a _GESTURE suffix and five matching bare names.
 */
package com.lanmedor.core.core.enums

/**
 * Gesture hints shown over the feed.
 */
enum class GestureType {
    SWIPE_GESTURE,
    PLAY_PAUSE_GESTURE,
    MUTE_UN_MUTE_GESTURE,
    DOUBLE_TAP_GESTURE,
    HOME_MENU_GESTURE,
    SWIPE,
    PLAY_PAUSE,
    MUTE_UN_MUTE,
    DOUBLE_TAP,
    HOME_MENU
}

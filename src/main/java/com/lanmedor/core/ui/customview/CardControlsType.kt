/*
 * Kinds of control layout; the adapter hides the mute toggle for NONE.
 */
package com.lanmedor.core.ui.customview

/**
 * Which set of playback controls an embed cell shows.
 */
enum class CardControlsType {
    NONE,
    TOP,
    IH,
    BOTTOM,
    RIGHT,
    FULL_SCREEN,
    EP,
    SV
}

package com.lanmedor.core.enums

/**
 * Enum to represent different playback control states
 */
enum class PlaybackControlState {
    /**
     * The two states that a play or pause toggle switches between.
     */
    PLAY,
    PAUSE
}

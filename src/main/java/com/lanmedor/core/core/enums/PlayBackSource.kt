/*
 * Names the cause passed along with a play or pause, from user taps to automatic replays.
 */
package com.lanmedor.core.core.enums

/**
 * What started or stopped playback.
 */
enum class PlayBackSource {
    USER,
    SCROLL,
    NAVIGATION,
    INTERRUPTION,
    FEED_CONTINUE,
    LONG_PRESS,
    FOCUS_CHANGE,
    FOREGROUND,
    FIRST_TIME,
    AUTO_PLAY_AFTER
}

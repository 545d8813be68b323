/*
 * Holds feed focus, playback and auto-scroll state.
 */
package com.lanmedor.core.states

data class FeedControlState(
    val currentFocusIndex: Int = 0,
    val isPlaying: Boolean = false,
    val isFeedActive: Boolean = false,
    val isFeedFocused: Boolean = false,
    val autoScrollIndex: Int = -1,
    val isAnimatedScroll: Boolean = true,
)

/**
 * Example: active and focused with index 3 gives 3; if either flag is false the result is -1.
 */
fun FeedControlState.activeFeedFocusIndex(): Int = if (isFeedActive && isFeedFocused) currentFocusIndex else -1

package com.lanmedor.core.player

import com.lanmedor.core.states.FeedControlState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Responsible for managing the internal state of the feed (UI state related to scrolling and focus).
 * This "Manager" class holds the current state and provides a clean interface to update it.
 */
class FeedStateManager {
    /**
     * All fields live in one immutable state object, so collectors always see a consistent
     * snapshot.
     */
    private val _feedControlState = MutableStateFlow(FeedControlState())
    val feedControlState: StateFlow<FeedControlState> = _feedControlState.asStateFlow()

    /**
     * Each setter uses update, which swaps atomically, so concurrent writes to different fields do
     * not overwrite each other.
     */
    var currentFocusIndex: Int
        get() = feedControlState.value.currentFocusIndex
        set(value) = _feedControlState.update { it.copy(currentFocusIndex = value) }

    var isFeedActive: Boolean
        get() = feedControlState.value.isFeedActive
        set(value) = _feedControlState.update { it.copy(isFeedActive = value) }

    var isFeedFocused: Boolean
        get() = feedControlState.value.isFeedFocused
        set(value) = _feedControlState.update { it.copy(isFeedFocused = value) }

    var isPlaying: Boolean
        get() = feedControlState.value.isPlaying
        set(value) = _feedControlState.update { it.copy(isPlaying = value) }

    var autoScrollIndex: Int
        get() = feedControlState.value.autoScrollIndex
        set(value) = _feedControlState.update { it.copy(autoScrollIndex = value) }

    var isAnimatedScroll: Boolean
        get() = feedControlState.value.isAnimatedScroll
        set(value) = _feedControlState.update { it.copy(isAnimatedScroll = value) }
}

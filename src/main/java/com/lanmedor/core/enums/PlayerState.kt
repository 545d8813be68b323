/*
 * Player lifecycle states, plus a helper for Compose state.
 */
package com.lanmedor.core.enums

import androidx.compose.runtime.MutableState

enum class PlayerState {
    PRE_FETCH,
    PLAY,
    PAUSE,
    STOP,
    INACTIVE;

    companion object {
        /**
         * Assigns a new value only when the new state differs from the current one.
         */
        fun MutableState<PlayerState>.setIfChanged(new: PlayerState) {
            if (value != new) value = new
        }
    }
}

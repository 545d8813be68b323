/*
 * Composition local sharing one mutable playback state; without a provider, readers get a default
 * state that starts at PAUSE.
 */
package com.lanmedor.core.utility

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import com.lanmedor.core.enums.PlaybackControlState

val LocalPlaybackStateProvider = staticCompositionLocalOf<MutableState<PlaybackControlState>> {
    mutableStateOf(PlaybackControlState.PAUSE)
}

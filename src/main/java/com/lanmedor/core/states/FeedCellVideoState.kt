/*
 * Keeps a feed cell's player, playback and expansion state in Compose MutableState holders that
 * composables can observe.
 */
package com.lanmedor.core.states

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.lanmedor.core.enums.PlaybackControlState
import com.lanmedor.core.enums.PlayerState

/**
 * copy() shares these holders, so writes through a copy reach the original.
 */
data class FeedCellVideoState(
    val playerId: String,
    val position: Int,
    val playerState: MutableState<PlayerState> = mutableStateOf(PlayerState.INACTIVE),
    val playbackControlState: MutableState<PlaybackControlState> = mutableStateOf(PlaybackControlState.PAUSE),
    val expanded: MutableState<Boolean> = mutableStateOf(false)
)

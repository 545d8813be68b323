/*
 * Declares the composable slots a feed implementation supplies: top and bottom containers drawn
 * from a feed cell's UI state, the full-screen overlay, and play/pause and mute controls that
 * report taps through onClick. Implementations are obtained through FeedsTrackerFactory.
 */
package com.lanmedor.core.feed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanmedor.core.enums.PlaybackControlState
import com.lanmedor.core.states.FeedCellUIState

interface IFeedProvider {
    @Composable
    fun GetTopContainerView(
        feedCellUIState: FeedCellUIState
    )

    @Composable
    fun GetBottomContainerView(
        feedCellUIState: FeedCellUIState
    )

    @Composable
    fun GetFSPOverlayContainer(
        modifier: Modifier,
        fspOverlayState: FSPOverlayState
    )

    @Composable
    fun GetPlayPauseView(
        modifier: Modifier,
        playbackControlState: PlaybackControlState,
        onClick: () -> Unit
    )

    @Composable
    fun GetMuteUnmuteView(
        modifier: Modifier,
        onClick: () -> Unit
    )
}

/*
 * Moves feed cells between PLAY, PRE_FETCH, STOP and INACTIVE when the focused index changes.
 * resetOldStates clears cells in the old window around the previous focus that fall outside the
 * new pre, focus and post lists, and releases their pooled players. updateNewStates sets the new
 * neighbours to PRE_FETCH, pausing their players, and the focused cell to PLAY or PRE_FETCH. When
 * the feed is unfocused, it instead stops the focus window. Every index lookup goes through
 * getOrNull, so negative or past-the-end indices are skipped rather than throwing.
 */
package com.lanmedor.core.player

import com.lanmedor.core.enums.PlaybackControlState
import com.lanmedor.core.enums.PlayerState
import com.lanmedor.core.enums.PlayerState.Companion.setIfChanged
import com.lanmedor.core.states.FeedCellVideoState

/**
 * Responsible for managing player state transitions when the feed focus changes.
 * This "Helper" handles the "heavy lifting" of resetting states and updating the current focus.
 */
internal object FeedFocusHelper {

    /**
     * Resets the player states of old cells that are out of the padded range.
     */
    fun resetOldStates(
        currentFocusIndex: Int,
        playerPoolManager: BGPlayerPoolManager?,
        feedData: List<FeedCellVideoState>,
        paddedPlayerCount: Int,
        preFocusIndices: List<Int>,
        focusIndex: Int,
        postFocusIndices: List<Int>
    ) {
        // Example: focus 5 with paddedPlayerCount 2 scans 3..7. If the new lists are pre [5],
        // focus 6 and post [7], then cells 3 and 4 are reset. Negative bounds are harmless because
        // getOrNull returns null.
        val oldLeft = currentFocusIndex - paddedPlayerCount
        val oldRight = currentFocusIndex + paddedPlayerCount
        val currentlyVisibleIndices = (preFocusIndices + focusIndex + postFocusIndices).toSet()
        
        for (i in oldLeft..oldRight) {
            if (!currentlyVisibleIndices.contains(i)) {
                feedData.getOrNull(i)?.let { cell ->
                    cell.playerState.setIfChanged(PlayerState.INACTIVE)
                    cell.playbackControlState.value = PlaybackControlState.PAUSE
                    // Here the player is released, while cells that are still nearby are only
                    // paused by updateCellToPreFetch.
                    playerPoolManager?.releasePlayer(cell.playerId)
                }
            }
        }
    }

    /**
     * Sets the player state of newly visible cells.
     */
    fun updateNewStates(
        isPlaying: Boolean,
        isFeedFocused: Boolean,
        playerPoolManager: BGPlayerPoolManager?,
        feedData: List<FeedCellVideoState>,
        preFocusIndices: List<Int>,
        postFocusIndices: List<Int>,
        focusIndex: Int
    ) {
        if(isFeedFocused){
            updateCellToPreFetch(playerPoolManager, feedData, preFocusIndices)
            updateCellToPreFetch(playerPoolManager, feedData, postFocusIndices)
            updateFocusedCell(isPlaying, feedData, focusIndex)
        }else{
            // Passing false means updateStopCell leaves playbackControlState unchanged for the
            // unfocused feed.
            updateCellsToStop(feedData, focusIndex, false)
        }
    }

    private fun updateFocusedCell(isPlaying: Boolean, feedData: List<FeedCellVideoState>, focusIndex: Int) {
        // When isPlaying is false, the focused cell is held at PRE_FETCH with its control paused,
        // not stopped.
        feedData.getOrNull(focusIndex)?.let { cell ->
            cell.playerState.setIfChanged(if (isPlaying) PlayerState.PLAY else PlayerState.PRE_FETCH)
            cell.playbackControlState.value = if (isPlaying) PlaybackControlState.PLAY else PlaybackControlState.PAUSE
        }
    }

    /**
     * Stops the focused cell and its immediate neighbours; a null index does nothing. isCard
     * defaults to true, which also forces the control to PAUSE.
     */
    fun updateCellsToStop(
        feeds: List<FeedCellVideoState>,
        currentFocusIndex: Int?,
        isCard: Boolean = true
    ) {
        currentFocusIndex?.let {
            // Example: index 0 in a list of size 3 gives [-1, 0, 1]. The -1 is then dropped by
            // getOrNull.
            val preFocusIndex = if (currentFocusIndex - 1 >= 0) currentFocusIndex - 1 else -1
            val postFocusIndex = if (currentFocusIndex + 1 < feeds.size) currentFocusIndex + 1 else -1
            val rangeIndices = listOf(preFocusIndex, currentFocusIndex, postFocusIndex)
            for(i in rangeIndices) {
                feeds.getOrNull(i)?.let { cell ->
                    updateStopCell(cell, isCard)
                }
            }
        }
    }

    private fun updateStopCell(
        cellUIState: FeedCellVideoState,
        updateControl: Boolean
    ) {
        cellUIState.playerState.setIfChanged(PlayerState.STOP)
        if (updateControl) {
            cellUIState.playbackControlState.value = PlaybackControlState.PAUSE
        }
    }

    /**
     * Unlike resetOldStates, this keeps the pooled player and only pauses it, so these cells stay
     * ready near the focus.
     */
    private fun updateCellToPreFetch(
        playerPoolManager: BGPlayerPoolManager?,
        feedData: List<FeedCellVideoState>,
        indices: List<Int>
    ) {
        for (idx in indices) {
            feedData.getOrNull(idx)?.let { cell ->
                cell.playerState.setIfChanged(PlayerState.PRE_FETCH)
                cell.playbackControlState.value = PlaybackControlState.PAUSE
                playerPoolManager?.pause(cell.playerId)
            }
        }
    }

}

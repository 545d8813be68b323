/*
 * Decides from a cell's PlayerState whether its video surface is visible, whether a pooled player
 * is acquired, and how that player's callbacks drive the surface alpha. acquirePlayer obtains a
 * player through the handler in PLAY, PAUSE and PRE_FETCH, and otherwise hides the surface by
 * setting alpha to 0. setPlayerCallbacks then wires the returned player so the same alpha state
 * rises to 1 when playback is ready and drops to 0 when playback ends.
 */
package com.lanmedor.core.player

import androidx.annotation.OptIn
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.media3.common.util.UnstableApi

import com.lanmedor.core.enums.PlayerState

@OptIn(UnstableApi::class)
internal object BGPlayerViewHelper {

    /**
     * PRE_FETCH returns false, so a prefetched cell stays hidden even after its player reports
     * ready.
     */
    fun shouldShowPlayerSurface(state: PlayerState): Boolean {
        return when (state) {
            PlayerState.PLAY, PlayerState.PAUSE -> true
            PlayerState.STOP, PlayerState.INACTIVE, PlayerState.PRE_FETCH -> false
        }
    }

    fun acquirePlayer(
        playerState: MutableState<PlayerState>,
        playerHandler: BGPlayerHandler,
        playerId: String,
        mediaUrl: String,
        playerAlpha: MutableFloatState
    ): BGCorePlayer? {
        return when (playerState.value) {
            // Only PLAY passes shouldPlay true; PAUSE and PRE_FETCH acquire a player without
            // starting it.
            PlayerState.PLAY, PlayerState.PAUSE, PlayerState.PRE_FETCH -> {
                playerHandler.acquirePlayer(
                    uniqueId = playerId,
                    url = mediaUrl,
                    shouldPlay = playerState.value == PlayerState.PLAY
                )
            }
            // STOP also asks the handler to stop this id, while INACTIVE falls to the else branch
            // and only hides the surface.
            PlayerState.STOP -> {
                playerHandler.stop(playerId)
                playerAlpha.floatValue = 0f
                null
            }
            else -> {
                playerAlpha.floatValue = 0f
                null
            }
        }
    }

    fun setPlayerCallbacks(
        player: BGCorePlayer?,
        expanded: Boolean,
        playerState: MutableState<PlayerState>,
        playerAlpha: MutableFloatState,
        playerHandler: BGPlayerHandler
    ) {
        if (expanded) {
            player?.cardPlaybackLimitEnabled = false
        } else {
            player?.cardPlaybackLimitEnabled = true
        }

        // playerState.value is read when the callback fires, so a state change between acquire and
        // ready is respected.
        player?.onPlaybackReady = {
            if (shouldShowPlayerSurface(playerState.value)) {
                playerAlpha.floatValue = 1f
            }
        }

        player?.onPlaybackComplete = {
            playerAlpha.floatValue = 0f
            playerHandler.handleAction(BGPlayerAction.OnPlayComplete())
        }

        // Reaching the card limit is handled exactly like completion: the surface is hidden and
        // OnPlayComplete is reported.
        player?.onCardPlaybackLimitReached = {
            playerAlpha.floatValue = 0f
            playerHandler.handleAction(BGPlayerAction.OnPlayComplete())
        }
    }
}

package com.lanmedor.core.player

import androidx.annotation.OptIn
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.media3.common.util.UnstableApi
import com.lanmedor.core.enums.PlayerState

@OptIn(UnstableApi::class)
object BGPlayerViewHelper {

    /**
     * Only PLAY and PAUSE show the surface; the exhaustive when forces every new PlayerState to be
     * classified here.
     */
    fun shouldShowPlayerSurface(state: PlayerState): Boolean {
        return when (state) {
            PlayerState.PLAY,
            PlayerState.PAUSE -> true

            PlayerState.STOP,
            PlayerState.INACTIVE,
            PlayerState.PRE_FETCH -> false
        }
    }


    /**
     * Acquires a [com.lanmedor.core.player.BGCorePlayer] from the handler based on the current player state.
     *
     * @param playerState The current state of the player.
     * @param playerHandler The handler managing all player instances.
     * @param playerId The unique ID for the player.
     * @param mediaUrl The URL of the video to be played.
     * @return A [com.lanmedor.core.player.BGCorePlayer] instance if one can be acquired, otherwise null.
     */
    fun acquirePlayer(
        playerState: androidx.compose.runtime.MutableState<PlayerState>,
        playerHandler: BGPlayerHandler,
        playerId: String,
        mediaUrl: String
    ): BGCorePlayer? {
        // PRE_FETCH acquires and prepares a player without playing, so playback can start faster
        // once the state turns to PLAY.
        return when (playerState.value) {
            PlayerState.PLAY,
            PlayerState.PAUSE,
            PlayerState.PRE_FETCH -> {
                playerHandler.acquirePlayer(
                    playerId = playerId,
                    mediaUrl = mediaUrl,
                    playWhenReady = playerState.value == PlayerState.PLAY
                )
            }
            // STOP stops the assigned player but keeps its assignment, so a later acquire for the
            // same id reuses and re-prepares it.
            PlayerState.STOP -> {
                playerHandler.stop(playerId)
                null
            }
            else -> null
        }
    }

    /**
     * Sets up the common playback callbacks for a given [com.lanmedor.core.player.BGCorePlayer] instance.
     *
     * @param player The player instance to configure. Can be null.
     * @param expanded A boolean indicating if the event is from a fullscreen view.
     * @param playerState The current state of the player, used to control UI visibility.
     * @param playerAlpha The alpha value of the player surface.
     * @param playerHandler The handler to dispatch actions.
     */
    fun setPlayerCallbacks(
        player: BGCorePlayer?,
        expanded: Boolean,
        playerState: MutableState<PlayerState>,
        playerAlpha: MutableFloatState,
        playerHandler: BGPlayerHandler
    ) {
        // Disable limit if we are in full screen
        player?.apply {
            // The card playback limit applies only in non-expanded views.
            setCardPlaybackLimitEnabled(!expanded)
        }

        // The surface becomes visible only if the state still shows it when playback is ready, so
        // a player paused off-screen stays hidden.
        player?.onPlaybackReady = {
            if (shouldShowPlayerSurface(playerState.value)) {
                playerAlpha.floatValue = 1f
            }
        }

        player?.onPlaybackComplete = {
            playerAlpha.floatValue = 0f
            playerHandler.handleAction(BGPlayerAction.OnPlayComplete())
        }

        // Reaching the card playback limit is handled like a completed playback.
        player?.onCardPlaybackLimitReached = {
                playerAlpha.floatValue = 0f
                playerHandler.handleAction(BGPlayerAction.OnPlayComplete())
        }

    }
}

/*
 * Binds one feed's globalId to a shared BGPlayerManager, so card code can acquire, control and
 * query players by playerId alone. Every call except handleAction forwards to the manager with
 * globalId added as the first argument. handleAction instead passes the action to the onAction
 * callback given at construction. The audio state and volume flow are read from the manager on
 * each access, so all handlers built over the same manager see the same values.
 */
package com.lanmedor.core.player

import androidx.annotation.OptIn
import androidx.compose.runtime.MutableState
import androidx.media3.common.util.UnstableApi
import com.lanmedor.core.enums.AudioControlState
import com.lanmedor.core.enums.PlaybackControlState
import com.lanmedor.core.enums.PlayerState
import kotlinx.coroutines.flow.StateFlow

@OptIn(UnstableApi::class)
class BGPlayerHandler(
    private val globalId: String,
    private val playerManager: BGPlayerManager,
    private val onAction: (BGPlayerAction) -> Unit
) {

    val audioState: MutableState<AudioControlState> get() = playerManager.audioState

    val musicVolumeProgress: StateFlow<Float>
        get() = playerManager.musicVolumeProgress

    /**
     * Assigns/reuses a player for card rendering.
     */
    fun acquirePlayer(
        playerId: String,
        mediaUrl: String,
        playWhenReady: Boolean
    ): BGCorePlayer? = playerManager.acquirePlayer(
        globalId,
        playerId,
        mediaUrl,
        playWhenReady
    )

    fun stop(playerId: String) = playerManager.stop(globalId, playerId)

    fun release(playerId: String) = playerManager.release(globalId, playerId)

    fun getPlayerState(playerId: String): MutableState<PlayerState> =
        playerManager.getPlayerState(globalId, playerId)

    fun getPlaybackControlState(playerId: String): MutableState<PlaybackControlState> =
        playerManager.getPlaybackControlState(globalId, playerId)

    fun getPlayerExpandState(playerId: String): MutableState<Boolean> =
        playerManager.getPlayerExpandedState(globalId, playerId)

    /**
     * The manager is not involved here; the callback alone decides what the action does.
     */
    fun handleAction(playerAction: BGPlayerAction) {
        onAction(playerAction)
    }

    fun getCurrentPosition(playerId: String): Long =
        playerManager.getCurrentPosition(globalId, playerId)

    fun getDuration(playerId: String): Long = playerManager.getDuration(globalId, playerId)

    fun seekTo(playerId: String, position: Long) = playerManager.seekTo(globalId, playerId, position)
}

/*
 * Binds one globalId to the shared BGPlayerManager so a screen can drive its players by playerId
 * alone. Nearly every method forwards to the manager with that globalId prepended; handleAction
 * instead goes to the onAction lambda given at construction. audioState and musicVolumeProgress
 * are read from the manager on each access, so handlers built on the same manager see the same
 * audio state.
 */
package com.lanmedor.core.player

import androidx.annotation.OptIn
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.source.MediaSource
import com.lanmedor.core.enums.AudioControlState
import kotlinx.coroutines.flow.StateFlow

@OptIn(UnstableApi::class)
@StabilityInferred(parameters = 0)
class BGPlayerHandler(
    private val globalId: String,
    private val playerManager: BGPlayerManager,
    private val onAction: (BGPlayerAction) -> Unit
) {
    val audioState: MutableState<AudioControlState>
        get() = playerManager.audioState

    val musicVolumeProgress: StateFlow<Float>
        get() = playerManager.musicVolumeProgress

    fun toggleAudio() {
        // Mute toggling is routed through the manager's handleAction rather than onAction, so the
        // manager applies it for this globalId.
        playerManager.handleAction(globalId, BGPlayerAction.OnUserMuteUnmute())
    }

    fun acquirePlayer(
        playerId: String,
        mediaUrl: String,
        playWhenReady: Boolean,
        adMediaSourceProvider: ((BGCorePlayer) -> MediaSource)? = null
    ): BGCorePlayer? {
        // Every request built here asks for output volume 0 and no start position; callers cannot
        // override either.
        val request = BGPlayerAcquireRequest(
            playerId = playerId,
            videoUrl = mediaUrl,
            playWhenReady = playWhenReady,
            outputVolume = 0f,
            startPosition = null,
            adMediaSourceProvider = adMediaSourceProvider
        )
        return playerManager.acquirePlayer(
            globalId = globalId,
            request
        )
    }

    fun audioAdPlayerFor(
        playerId: String
    ): BGAudioAdPlayer {
        // Returns a new BGAudioAdPlayer on each call, tied to this handler and the given playerId.
        return BGAudioAdPlayer(
            handler = this,
            playerId = playerId
        )
    }

    fun setPlaybackCallbacks(
        playerId: String,
        onIsPlayingChanged: ((Boolean) -> Unit)?,
        onPlaybackReady: (() -> Unit)?,
        onPlaybackComplete: (() -> Unit)?
    ) {
        playerManager.setPlaybackCallbacks(
            globalId = globalId,
            playerId = playerId,
            onIsPlayingChanged = onIsPlayingChanged,
            onPlaybackReady = onPlaybackReady,
            onPlaybackComplete = onPlaybackComplete
        )
    }

    fun play(playerId: String) {
        playerManager.play(globalId,playerId)
    }

    fun pause(playerId: String) {
        playerManager.pause(globalId,playerId)
    }

    fun loadAdMediaSource(
        playerId: String,
        mediaSource: MediaSource
    ) {
        playerManager.loadAdMediaSource(globalId, playerId, mediaSource)
    }

    fun handlePlayPause(playerId: String) {
        // User play/pause reaches the manager as an action, unlike play and pause above, which
        // call the manager directly.
        playerManager.handleAction(globalId, BGPlayerAction.OnUserPlayPause(playerId))
    }

    fun stop(playerId: String) {
        playerManager.stop(globalId,playerId)
    }

    fun release(playerId: String) {
        playerManager.release(globalId,playerId)
    }

    fun getPlayerState(playerId: String) = playerManager.getPlayerState(globalId, playerId)

    fun getPlaybackControlState(playerId: String) = playerManager.getPlaybackControlState(globalId,playerId)

    fun getPlayerExpandState(playerId: String) = playerManager.getPlayerExpandedState(globalId, playerId)

    /**
     * Goes to the onAction lambda, not the manager; use toggleAudio or handlePlayPause for actions
     * the manager should handle.
     */
    fun handleAction(playerAction: BGPlayerAction) = onAction(playerAction)

    fun getCurrentPosition(playerId: String) = playerManager.getCurrentPosition(globalId, playerId)

    fun getDuration(playerId: String) = playerManager.getDuration(globalId, playerId)

    fun seekTo(playerId: String, position: Long) {
        playerManager.seekTo(globalId, playerId, position)
    }
}

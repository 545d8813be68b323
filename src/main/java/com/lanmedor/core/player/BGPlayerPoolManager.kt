/*
 * Forwards per-id playback requests to one BGPlayerPool built from the constructor arguments.
 * Lookups go through the pool's assigned players, so play, pause, seek and the callback setter do
 * nothing for an id until acquirePlayer has assigned a player to it, and nothing again once
 * releasePlayer frees it.
 */
package com.lanmedor.core.player

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.source.MediaSource

@OptIn(UnstableApi::class)
class BGPlayerPoolManager(
    context: Context, 
    cardPlaybackLimit: Int,
    poolSize: Int
) {
    private val playerPool = BGPlayerPool(context, cardPlaybackLimit, poolSize)

    internal fun play(playerId: String) {
        playerPool.get(playerId)?.play()
    }

    internal fun pause(playerId: String) {
        playerPool.get(playerId)?.pause()
    }

    internal fun acquirePlayer(request: BGPlayerAcquireRequest): BGCorePlayer? {
        return playerPool.acquire(request)
    }

    /**
     * Returns 0 when no player is assigned to the id.
     */
    internal fun getPlayerCurrentPosition(playerId: String): Long {
        return playerPool.get(playerId)?.currentPosition ?: 0L
    }

    internal fun getDuration(playerId: String): Long {
        return playerPool.get(playerId)?.duration ?: 0L
    }

    internal fun seekTo(playerId: String, position: Long) {
        playerPool.get(playerId)?.seekTo(position)
    }

    internal fun loadAdMediaSource(playerId: String, mediaSource: MediaSource) {
        playerPool.loadAdMediaSource(playerId, mediaSource)
    }

    /**
     * Each callback is replaced even when passed null, which clears it.
     */
    internal fun setPlaybackCallbacks(
        playerId: String,
        onIsPlayingChanged: ((Boolean) -> Unit)?,
        onPlaybackReady: (() -> Unit)?,
        onPlaybackComplete: (() -> Unit)?
    ) {
        playerPool.get(playerId)?.apply {
            this.onIsPlayingChanged = onIsPlayingChanged
            this.onPlaybackReady = onPlaybackReady
            this.onPlaybackComplete = onPlaybackComplete
        }
    }

    /**
     * Stops playback but keeps the player assigned to this id.
     */
    internal fun stopPlayer(playerId: String) {
        playerPool.stop(playerId)
    }

    /**
     * Frees the player; the pool resets it on the next acquire.
     */
    internal fun releasePlayer(playerId: String) {
        playerPool.release(playerId)
    }

    /**
     * Idle pooled players keep their own volume.
     */
    internal fun setAssignedPlayersVolume(volume: Float) {
        playerPool.setAssignedPlayersVolume(volume)
    }

    internal fun release() {
        playerPool.releaseAll()
    }
}

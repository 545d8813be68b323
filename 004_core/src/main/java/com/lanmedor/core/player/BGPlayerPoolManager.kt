/*
 * Wraps a single BGPlayerPool built from the constructor arguments and exposes per-playerId
 * playback commands to the player package. Play, pause, seek and the position and duration queries
 * look the id up among the pool's assigned players. When the id has no player they do nothing or
 * return 0L. Acquire, stop, release and the volume calls pass straight to the pool, and release
 * tears the whole pool down.
 */
package com.lanmedor.core.player

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi

@OptIn(UnstableApi::class)
class BGPlayerPoolManager(context: Context, cardPlaybackLimit: Int, poolSize: Int) {
    private val playerPool = BGPlayerPool(context, cardPlaybackLimit, poolSize)

    internal fun play(playerId: String) {
        playerPool.get(playerId)?.play()
    }

    internal fun pause(playerId: String) {
        playerPool.get(playerId)?.pause()
    }

    internal fun acquirePlayer(
        playerId: String,
        videoUrl: String,
        playWhenReady: Boolean,
        outputVolume: Float,
        startPosition: Long? = null
    ): BGCorePlayer? {
        return playerPool.acquire(playerId, videoUrl, playWhenReady, outputVolume, startPosition)
    }

    internal fun getPlayerCurrentPosition(playerId: String): Long =
        playerPool.get(playerId)?.currentPosition ?: 0L

    internal fun getDuration(playerId: String): Long =
        playerPool.get(playerId)?.duration ?: 0L

    internal fun seekTo(playerId: String, position: Long) {
        playerPool.get(playerId)?.seekTo(position)
    }

    internal fun stopPlayer(playerId: String) {
        playerPool.stop(playerId)
    }

    internal fun releasePlayer(playerId: String) {
        playerPool.release(playerId)
    }

    internal fun mutePlayers() {
        playerPool.mutePlayers()
    }

    internal fun unmutePlayers() {
        playerPool.unmutePlayers()
    }

    internal fun setAssignedPlayersVolume(volume: Float) {
        playerPool.setAssignedPlayersVolume(volume)
    }

    internal fun release() {
        playerPool.releaseAll()
    }
}

/*
 * Keeps a bounded set of pre-built BGCorePlayer instances and lends them out per playerId, so
 * cards reuse players instead of building a new one each time. Idle players wait in pool and lent
 * players sit in assigned. Players given back by release go to released, stopped; they are reset
 * and dropped on the next acquire, not put back in pool. The volume setters only reach assigned
 * players.
 */
package com.lanmedor.core.player

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import java.util.concurrent.ConcurrentHashMap

@OptIn(UnstableApi::class)
class BGPlayerPool(
    private val context: Context,
    private val cardPlaybackLimit: Int,
    private val poolSize: Int = 3
) {
    /**
     * Idle players ready to lend; filled with poolSize players when the pool is constructed.
     */
    private val pool = ArrayDeque<BGCorePlayer>()
    private val assigned = mutableMapOf<String, BGCorePlayer>()
    /**
     * A ConcurrentHashMap lets flushReleasedPlayers remove entries while iterating without a
     * ConcurrentModificationException.
     */
    private val released = ConcurrentHashMap<String, BGCorePlayer>()

    init {
        repeat(poolSize) {
            pool.addLast(getFreshPlayer())
        }
    }

    private fun getFreshPlayer(): BGCorePlayer =
        BGCorePlayer.build(context, cardPlaybackLimit)

    internal fun acquire(
        playerId: String,
        videoUrl: String,
        playWhenReady: Boolean,
        outputVolume: Float,
        startPosition: Long? = null
    ): BGCorePlayer? {
        flushReleasedPlayers()

        // Re-acquiring a known id keeps its current media item and ignores videoUrl. The player is
        // re-prepared only if it has gone idle, for example after stop.
        if (assigned.containsKey(playerId)) {
            val existing = assigned[playerId]

            if (existing?.playbackState == Player.STATE_IDLE) {
                startPosition?.let { existing.seekTo(it) }
                existing.prepare()
            }

            existing?.playWhenReady = playWhenReady
            // Clamped to 0..1, so 1.5f becomes 1f and -0.2f becomes 0f.
            existing?.volume = outputVolume.coerceIn(0f, 1f)
            return existing
        }

        // Example: with poolSize 3, two assigned and none idle, 2 < 3, so one fresh player is
        // built before taking from the pool.
        replenishPoolIfNeeded()
        // Returns null when the pool is still empty after the top-up.
        val player = pool.removeFirstOrNull() ?: return null

        player.setMediaItem(MediaItem.fromUri(videoUrl))
        // Seeking before prepare makes loading start at the requested position.
        startPosition?.let { player.seekTo(it) }
        player.prepare()
        player.playWhenReady = playWhenReady
        player.volume = outputVolume.coerceIn(0f, 1f)

        assigned[playerId] = player
        return player
    }

    internal fun mutePlayers() {
        assigned.forEach { (_, player) ->
            player.volume = 0f
        }
    }

    internal fun unmutePlayers() {
        assigned.forEach { (_, player) ->
            player.volume = 1f
        }
    }

    /** Linear 0..1 output level for all assigned players (e.g. audio-focus ducking). */
    internal fun setAssignedPlayersVolume(volume: Float) {
        val v = volume.coerceIn(0f, 1f)
        assigned.forEach { (_, player) ->
            player.volume = v
        }
    }

    private fun replenishPoolIfNeeded() {
        // Adds at most one player per call, which matches acquire taking at most one.
        if (assigned.size + pool.size < poolSize) {
            pool.addLast(getFreshPlayer())
        }
    }

    private fun flushReleasedPlayers() {
        released.entries.forEach { (id, player) ->
            player.reset()
            released.remove(id)
        }
    }

    internal fun stop(playerId: String) {
        // Stop keeps the assignment, so a later acquire with the same id finds the player idle and
        // re-prepares it.
        val player = assigned[playerId] ?: return
        player.stop()
    }

    internal fun release(playerId: String) {
        val player = assigned.remove(playerId) ?: return
        player.stop()
        released[playerId] = player
    }

    internal fun get(playerId: String): BGCorePlayer? = assigned[playerId]

    internal fun releaseAll() {
        assigned.values.forEach { it.release() }
        pool.forEach { it.release() }

        assigned.clear()
        pool.clear()
    }
}

package com.lanmedor.core.player

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import kotlin.collections.ArrayDeque
import java.util.concurrent.ConcurrentHashMap

@OptIn(UnstableApi::class)
class BGPlayerPool(
    private val context: Context, 
    private val cardPlaybackLimit: Int,
    private val poolSize: Int = 3
) {
    private val pool = ArrayDeque<BGCorePlayer>() // Preallocated idle players
    private val assigned = mutableMapOf<String, BGCorePlayer>() // Active players mapped by playerId
    private val released = ConcurrentHashMap<String, BGCorePlayer>() // Players awaiting reset

    init {
        repeat(poolSize) {
            pool.addLast(getFreshPlayer())
        }
    }

    private fun getFreshPlayer(): BGCorePlayer {
        return BGCorePlayer.build(context, cardPlaybackLimit)
    }

    /**
     * Assigns a player for a specific cell based on the request.
     * Handles pooling, creation of new players, and initial setup.
     * Returns null if player pool is exhausted.
     */
    internal fun acquire(request: BGPlayerAcquireRequest): BGCorePlayer? {
        val playerId = request.playerId
        // Players parked by release() are reset here, on the next acquire, so the reset of a
        // stopped player is deferred rather than done inside release().
        flushReleasedPlayers() // Clean up released players

        // Volume is clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
        val effectiveVolume = request.outputVolume.coerceIn(0f, 1f)

        // Reuse existing assignment
        if (assigned.containsKey(playerId)) {
            val existingPlayer = assigned[playerId]
            // A reused player left idle (for example after stop()) is re-prepared, seeking first
            // so playback resumes at the requested position.
            if (existingPlayer?.playbackState == Player.STATE_IDLE) {
                request.startPosition?.let { seekTime -> existingPlayer.seekTo(seekTime) }
                existingPlayer.prepare()
            }
            existingPlayer?.playWhenReady = request.playWhenReady
            existingPlayer?.volume = effectiveVolume
            return existingPlayer
        }

        // Assign new idle player
        replenishPoolIfNeeded() // Attempt to add a new player if pool is low
        // With poolSize 3 and three players already assigned, no player is created and the caller
        // gets null.
        val player = pool.removeFirstOrNull() ?: return null // Fail if pool is empty

        val provider = request.adMediaSourceProvider
        // An ad source is only applied when the wrapped player is an ExoPlayer; otherwise the
        // player is prepared with no new media.
        if (provider != null) {
            // This is an Ad, so we set the complex MediaSource
            (player.wrappedPlayer as? ExoPlayer)?.setMediaSource(provider(player))

        } else {
            // This is a regular video, so we set the simple MediaItem URI
            player.setMediaItem(MediaItem.fromUri(request.videoUrl))

        }
        // The seek comes before prepare so loading starts at the requested position instead of at
        // zero.
        request.startPosition?.let { seekTime -> player.seekTo(seekTime) }
        player.prepare()
        player.playWhenReady = request.playWhenReady
        player.volume = effectiveVolume
        assigned[playerId] = player

        return player
    }

    internal fun setAssignedPlayersVolume(volume: Float) {
        val clampedVolume = volume.coerceIn(0f, 1f)
        assigned.values.forEach { player ->
            player.volume = clampedVolume
        }
    }

    /**
     * Replenishes the pool by creating a new player if needed.
     */
    private fun replenishPoolIfNeeded() {
        if (assigned.size + pool.size < poolSize) {
            pool.addLast(getFreshPlayer())
        }
    }

    /**
     * Resets released players and removes them from the released map.
     */
    private fun flushReleasedPlayers() {
        // Removing entries while iterating is permitted because this is a ConcurrentHashMap, whose
        // iterators do not throw on concurrent modification.
        released.forEach { (playerId, player) ->
            player.reset()
            released.remove(playerId)
        }
    }

    internal fun loadAdMediaSource(playerId: String, mediaSource: MediaSource) {
        // Unknown or already released ids are ignored.
        val player = assigned[playerId] ?: return

        (player.wrappedPlayer as? ExoPlayer)?.setMediaSource(mediaSource)

        // Ensure the player is prepared and starts playing
         player.prepare()
         player.playWhenReady = true
    }

    /**
     * Stops a specific player.
     */
    internal fun stop(playerId: String) {
        val player = assigned[playerId] ?: return

        player.stop()
    }

    /**
     * Releases a specific player, moving it to the `released` map for resetting.
     */
    internal fun release(playerId: String) {
        // The player is removed from assigned but not returned to the idle pool, so the next
        // replenish creates a fresh player instead of reusing it.
        val player = assigned.remove(playerId) ?: return
        player.stop()
        released[playerId] = player
    }

    /**
     * Retrieves a currently assigned player by its ID.
     */
    internal fun get(playerId: String): BGCorePlayer? {
        return assigned[playerId]
    }

    /**
     * Releases all players managed by the pool, including assigned, idle, and released.
     */
    internal fun releaseAll() {
        // Every player is released before the collections are cleared, so none is dropped while
        // still holding resources.
        assigned.values.forEach { it.release() }
        pool.forEach { it.release() }
        released.values.forEach { it.release() }
        assigned.clear()
        pool.clear()
        released.clear()
    }
}

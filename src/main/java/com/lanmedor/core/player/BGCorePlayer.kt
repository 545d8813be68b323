/*
 * Wraps a Media3 player so callers get ready, complete and playing callbacks plus an optional cap
 * on how long each card plays. build creates an ExoPlayer whose media loads through a cache data
 * source factory, and init attaches playerListener, which turns player events into the nullable
 * callbacks. When the cap is enabled and positive, a main-looper runnable polls the position every
 * 100 ms while playing and rewinds once the cap is reached. reset releases the player, so no call
 * may follow it.
 */
package com.lanmedor.core.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

@UnstableApi
@StabilityInferred(parameters = 0)
class BGCorePlayer(
    player: Player,
    private val cardPlaybackLimit: Int
) : ForwardingPlayer(player) {

    companion object {
        /**
         * Media requests go through the factory from BGExoCache; the limit is stored as given but
         * only acts after setCardPlaybackLimitEnabled(true).
         */
        fun build(
            context: Context,
            cardPlaybackLimit: Int
        ): BGCorePlayer {

            val cacheFactory =
                BGExoCache.getCacheDataSourceFactory(context)

            val exoPlayer = ExoPlayer.Builder(context)
                .setMediaSourceFactory(
                    DefaultMediaSourceFactory(cacheFactory as DataSource.Factory)
                )
                .build()

            return BGCorePlayer(exoPlayer, cardPlaybackLimit)
        }

        private const val DURATION_MILLIS_PER_SECOND = 1000L
        private const val RUNNABLE_INTERVAL = 100L
    }

    /**
     * Bound to the main looper, so checkPlaybackDuration always runs on the main thread whichever
     * thread posts it.
     */
    private val handler = Handler(Looper.getMainLooper())

    var onPlaybackReady: (() -> Unit)? = null
    var onPlaybackComplete: (() -> Unit)? = null
    var onCardPlaybackLimitReached: (() -> Unit)? = null
    var onIsPlayingChanged: ((Boolean) -> Unit)? = null

    private var isCardPlaybackLimitEnabled = false

    // Polls the position while playing and rewinds once the card limit (in seconds) is reached.
    private val checkPlaybackDuration = object : Runnable {
        override fun run() {
            if (!shouldCheckCardPlaybackLimit()) return

            // The limit is in seconds: with 15 the check fires at the first poll at or after 15000
            // ms. After the rewind the runnable is not reposted, so polling resumes only when
            // playing starts again or the limit is re-enabled.
            if (player.contentPosition >= cardPlaybackLimit * DURATION_MILLIS_PER_SECOND) {
                onCardPlaybackLimitReached?.invoke()
                player.seekTo(0)
            } else {
                handler.postDelayed(this, RUNNABLE_INTERVAL)
            }
        }
    }

    val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            // Polling starts only while the limit is active; turning it off already removed any
            // pending runnable.
            if (shouldCheckCardPlaybackLimit()) {
                if (isPlaying) handler.post(checkPlaybackDuration)
                else handler.removeCallbacks(checkPlaybackDuration)
            }
            onIsPlayingChanged?.invoke(isPlaying)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_READY -> {
                    onPlaybackReady?.invoke()
                }

                Player.STATE_ENDED -> {
                    // Rewinds on end so a later play starts from the beginning, then notifies.
                    seekTo(0)
                    onPlaybackComplete?.invoke()
                }
            }
        }
    }

    init {
        addListener(playerListener)
    }

    fun isPlaybackReady(): Boolean {
        return playbackState == Player.STATE_READY
    }

    fun setCardPlaybackLimitEnabled(isEnabled: Boolean) {
        isCardPlaybackLimitEnabled = isEnabled
        // Removing first keeps at most one pending runnable even if enabled twice while playing.
        handler.removeCallbacks(checkPlaybackDuration)
        if(shouldCheckCardPlaybackLimit() && isPlaying) {
            handler.post(checkPlaybackDuration)
        }
    }

    fun reset() {
        // Cancels polling before release so the runnable never queries a released player.
        handler.removeCallbacks(checkPlaybackDuration)
        playWhenReady = false
        seekTo(0)
        clearMediaItems()
        release()
    }

    private fun shouldCheckCardPlaybackLimit(): Boolean {
        return isCardPlaybackLimitEnabled && cardPlaybackLimit > 0
    }
}

/*
 * Wraps a media3 Player so callers get ready and complete callbacks and can cap how long a card
 * plays. The build function creates an ExoPlayer that reads media through the shared BGExoCache
 * factory. A listener added in init starts a main-thread polling Runnable when playback starts and
 * removes it when playback stops. The Runnable checks the position every 100 ms and fires the
 * limit callback when the limit is reached. reset stops polling and then releases the wrapped
 * player, so the instance is finished after it.
 */
package com.lanmedor.core.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

@UnstableApi
class BGCorePlayer(
    player: Player,
    private val cardPlaybackLimit: Int
) : ForwardingPlayer(player) {

    var onPlaybackReady: (() -> Unit)? = null
    var onPlaybackComplete: (() -> Unit)? = null
    var onCardPlaybackLimitReached: (() -> Unit)? = null

    private val handler: Handler = Handler(Looper.getMainLooper())
    val isPlaybackReady : Boolean
        get() = playbackState == Player.STATE_READY

    private var isCardPlaybackLimitEnabled = false

    companion object {

        fun build(context: Context, cardPlaybackLimit: Int): BGCorePlayer {
            val dataSourceFactory = BGExoCache.getCacheDataSourceFactory(context)!!
            val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
            val player = ExoPlayer.Builder(context)
                .setMediaSourceFactory(mediaSourceFactory)
                .build()
            return BGCorePlayer(player, cardPlaybackLimit)
        }

        private const val RUNNABLE_INTERVAL = 100L
        private const val DURATION_MILLIS_PER_SECOND= 1000L
    }

    private val checkPlaybackDuration: Runnable = object : Runnable {
        override fun run() {
            if (!shouldCheckCardPlaybackLimit()) {
                return
            }
            // The limit is in seconds, so a limit of 15 fires once contentPosition reaches 15 *
            // 1000 = 15000 ms. The Runnable is not reposted after firing, so polling stays stopped
            // until playback starts again or the limit is re-enabled.
            if (player.contentPosition >= cardPlaybackLimit * DURATION_MILLIS_PER_SECOND) {
                onCardPlaybackLimitReached?.invoke()
                player.seekTo(0L)
            } else {
                handler.postDelayed(this, RUNNABLE_INTERVAL)
            }
        }
    }

    fun setCardPlaybackLimitEnabled(isEnabled: Boolean) {
        isCardPlaybackLimitEnabled = isEnabled
        // Removing first keeps at most one pending copy. It restarts only if already playing,
        // because later starts are handled by onIsPlayingChanged.
        handler.removeCallbacks(checkPlaybackDuration)
        if (shouldCheckCardPlaybackLimit() && isPlaying) {
            handler.post(checkPlaybackDuration)
        }
    }

    fun reset() {
        handler.removeCallbacks(checkPlaybackDuration)
        playWhenReady = false
        seekTo(0L)
        clearMediaItems()
        release()
    }

    val playerListener = object : Player.Listener {

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            if (!shouldCheckCardPlaybackLimit()) return
            if (isPlaying) {
                handler.post(checkPlaybackDuration)
            } else {
                handler.removeCallbacks(checkPlaybackDuration)
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_READY -> {
                    onPlaybackReady?.invoke()
                }
                Player.STATE_ENDED -> {
                    // Seeking back before notifying leaves the item at its start for the next
                    // play.
                    seekTo(0)
                    onPlaybackComplete?.invoke()
                }
            }
        }

    }

    init {
        addListener(playerListener)
    }

    /**
     * A limit of zero or less turns the check off even while it is enabled.
     */
    private fun shouldCheckCardPlaybackLimit() = isCardPlaybackLimitEnabled && cardPlaybackLimit > 0

}

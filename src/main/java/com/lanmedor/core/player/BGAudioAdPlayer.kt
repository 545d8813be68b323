/*
 * Presents one player, addressed by playerId in a shared BGPlayerHandler, as StateFlows. Callbacks
 * registered in init update isPlaying, start a polling ticker when playback starts, fill duration
 * on readiness, and pause and fire onEnded on completion. release unregisters the callbacks and
 * cancels the scope, after which the flows stop updating.
 */
package com.lanmedor.core.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Observable audio-only ad player wrapping [BGPlayerHandler].
 */
class BGAudioAdPlayer(
    private val handler: BGPlayerHandler,
    private val playerId: String
) {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope; Main.immediate skips
     * re-dispatch when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var ticker: Job? = null

    var onEnded: (() -> Unit)? = null

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    private val _currentTime = MutableStateFlow(0.0)
    val currentTime: StateFlow<Double> = _currentTime.asStateFlow()

    private val _duration = MutableStateFlow(0.0)
    val duration: StateFlow<Double> = _duration.asStateFlow()

    fun play() {
        handler.play(playerId)
    }

    fun pause() {
        handler.pause(playerId)
    }

    fun seekTo(seconds: Double) {
        // Truncates to whole milliseconds, e.g. 2.5 s gives 2500 ms and 0.0015 s gives 1 ms.
        val millis = (seconds * MILLIS_PER_SECOND).toLong()
        handler.seekTo(playerId, millis)
    }

    fun positionSeconds(): Double = handler.getCurrentPosition(playerId).toSeconds()

    fun release() {
        ticker?.cancel()
        // Callbacks are cleared before cancelling so none can update flows or restart the ticker
        // afterwards.
        handler.setPlaybackCallbacks(playerId, null, null, null)
        scope.cancel()
        onEnded = null
    }

    init {
        handler.setPlaybackCallbacks(
            playerId,
            onIsPlayingChanged = { playing ->
                _isPlaying.value = playing
                if (playing) {
                    startTicker()
                }
            },
            onPlaybackReady = {
                _duration.value = handler.getDuration(playerId).toSeconds()
            },
            onPlaybackComplete = {
                handler.pause(playerId)
                _isPlaying.value = false
                onEnded?.invoke()
            }
        )
    }

    private fun startTicker() {
        // Prevents duplicate tickers when playing is reported true again.
        if (ticker?.isActive == true) return
        ticker = scope.launch {
            // The loop ends by itself once isPlaying turns false, so pausing needs no explicit
            // cancel.
            while (_isPlaying.value) {
                _currentTime.value = handler.getCurrentPosition(playerId).toSeconds()
                val total = handler.getDuration(playerId)
                // Non-positive totals are skipped so an unknown length never overwrites a known
                // duration.
                if (total > 0) {
                    _duration.value = total.toSeconds()
                }
                delay(TIME_OBSERVER_INTERVAL_MS)
            }
        }
    }

    /**
     * Zero or negative millis map to 0.0; 1500 gives 1.5.
     */
    private fun Long.toSeconds(): Double =
        if (this <= 0) 0.0 else this / MILLIS_PER_SECOND.toDouble()

    private companion object {
        const val MILLIS_PER_SECOND = 1000
        const val TIME_OBSERVER_INTERVAL_MS = 100L
    }
}

/*
 * Tracks the music stream volume and the app's audio focus to keep one mute/duck state and to emit
 * pause and resume commands. Volume changes come from a settings observer and a volume broadcast
 * through a callback flow collected in the injected scope; each change updates the progress flow
 * and may mute or unmute. System focus callbacks, toggleAudio and manageAudioFocus all change the
 * shared control state and the granted flag under the instance lock. The injected behavior config
 * decides whether focus loss mutes output or pauses playback.
 */
package com.lanmedor.core.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import androidx.annotation.OptIn
import androidx.media3.common.audio.AudioFocusRequestCompat
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.UnstableApi

import com.lanmedor.core.enums.AudioControlState
import com.lanmedor.core.model.AudioBehaviorConfig

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Singleton
@OptIn(UnstableApi::class)
class BGAudioManager @Inject constructor(
    context: Context,
    private val audioBehaviorConfig: AudioBehaviorConfig,
    coroutineScope: CoroutineScope
) : AudioManager.OnAudioFocusChangeListener {

    private val appContext = context.applicationContext
    internal val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * The same request object is used for every request and abandon, so an abandon matches the
     * earlier request and this instance receives the focus callbacks.
     */
    private val audioFocusRequest = AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        .setOnAudioFocusChangeListener(this)
        .setWillPauseWhenDucked(false)
        .build()
    /**
     * A cache of the grant: while true, no new system request is made. It is written under the
     * instance lock from focus callbacks, the volume collector and the public methods.
     */
    @Volatile
    private var focusRequestGranted = false

    /**
     * Seeded from the current stream volume, so readers have a value before the first observer
     * callback.
     */
    internal val _musicVolumeProgress = MutableStateFlow(currentMusicVolumeProgress())
    val musicVolumeProgress: StateFlow<Float> = _musicVolumeProgress.asStateFlow()

    /**
     * Starts UNMUTED until startAsMuted is called or the volume reads zero.
     */
    private val _audioControlState = MutableStateFlow(AudioControlState.UNMUTED)
    val audioControlState: StateFlow<AudioControlState> = _audioControlState.asStateFlow()
    /**
     * The extra buffer lets tryEmit return without suspending inside the lock while up to
     * FOCUS_EVENT_BUFFER commands wait for slow collectors; with no collectors nothing is kept,
     * since there is no replay.
     */
    private val _focusCommands = MutableSharedFlow<BGAudioFocusCommand>(extraBufferCapacity = FOCUS_EVENT_BUFFER)
    val focusCommands: SharedFlow<BGAudioFocusCommand> = _focusCommands.asSharedFlow()

    // Started after the state flows above exist, as the collector may run at once on another thread.
    init {
        // Muting to zero volume mutes playback; raising it again unmutes if focus is granted.
        observeVolumeChanges(appContext)
            .onEach { streamVolume ->
                synchronized(this) {
                    // A nonzero volume unmutes only from MUTED, and only if focus is held or newly
                    // granted; MUTED_BY_AUDIO_FOCUS and DUCKED wait for a focus gain.
                    if (streamVolume > 0) {
                        if (_audioControlState.value == AudioControlState.MUTED &&
                            requestAudioFocusIfNeeded()
                        ) {
                            _audioControlState.value = AudioControlState.UNMUTED
                        }
                    } else {
                        // Zero volume mutes from any state, including MUTED_BY_AUDIO_FOCUS, so a
                        // later volume raise goes through the MUTED branch above.
                        _audioControlState.value = AudioControlState.MUTED
                    }
                }
            }
            .launchIn(coroutineScope)
    }

    /**
     * Read from the config on every access; it is the level meant for the DUCKED state.
     */
    val duckVolumeDuringTransientCanDuck: Float
        get() = audioBehaviorConfig.duckVolumeDuringTransientCanDuck

    /**
     * Changes only the state and leaves focus alone; unmuting later goes through toggleAudio or a
     * changed nonzero volume, both of which request focus first.
     */
    fun startAsMuted() {
        synchronized(this) {
            _audioControlState.value = AudioControlState.MUTED
        }
    }

    /**
     * With focusLost and UNMUTED, focus is requested again; otherwise, with cancelDelayJob, focus
     * is abandoned unless the state is MUTED_BY_AUDIO_FOCUS, which keeps the request live so a
     * gain callback can still unmute. With neither flag set, nothing happens.
     */
    fun manageAudioFocus(focusLost: Boolean, cancelDelayJob: Boolean) {
        synchronized(this) {
            if (focusLost && _audioControlState.value == AudioControlState.UNMUTED) {
                requestAudioFocusIfNeeded()
            } else if (cancelDelayJob &&
                _audioControlState.value != AudioControlState.MUTED_BY_AUDIO_FOCUS
            ) {
                abandonAudioFocusInternal()
            }
        }
    }

    /**
     * From either muted state it unmutes only when focus is granted, so a denied request leaves
     * the state unchanged; muting from UNMUTED or DUCKED keeps focus.
     */
    fun toggleAudio() {
        synchronized(this) {
            when (_audioControlState.value) {
                AudioControlState.MUTED, AudioControlState.MUTED_BY_AUDIO_FOCUS -> {
                    if (requestAudioFocusIfNeeded()) {
                        _audioControlState.value = AudioControlState.UNMUTED
                    }
                }
                AudioControlState.UNMUTED, AudioControlState.DUCKED -> {
                    _audioControlState.value = AudioControlState.MUTED
                }
            }
        }
    }

    /**
     * Returns true at once when the grant is cached; otherwise any result other than GRANTED
     * leaves the flag false, and the caller must not unmute. Callers hold the lock.
     */
    private fun requestAudioFocusIfNeeded(): Boolean {
        if (focusRequestGranted) return true
        val result = AudioManagerCompat.requestAudioFocus(audioManager, audioFocusRequest)
        focusRequestGranted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return focusRequestGranted
    }

    /**
     * The flag is cleared whatever the abandon returns, so the next request goes to the system.
     */
    private fun abandonAudioFocusInternal() {
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, audioFocusRequest)
        focusRequestGranted = false
    }

    /**
     * The system has already taken focus, so nothing is abandoned; clearing the flag makes the
     * next requestAudioFocusIfNeeded ask again.
     */
    private fun markFocusLost() {
        focusRequestGranted = false
    }

    override fun onAudioFocusChange(focusChange: Int) {
        synchronized(this) {
            when (focusChange) {
                // Only UNMUTED becomes DUCKED; muted states stay, and focus stays marked as
                // granted.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    if (_audioControlState.value == AudioControlState.UNMUTED) {
                        _audioControlState.value = AudioControlState.DUCKED
                    }
                }

                // Both losses take the same path; only isTransient differs in the emitted command.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS -> {
                    markFocusLost()
                    when (audioBehaviorConfig.focusLossHandling) {
                        com.lanmedor.core.model.AudioFocusLossHandling.PAUSE_PLAYBACK -> {
                            // Playback is paused instead of ducked; for example CAN_DUCK then
                            // LOSS_TRANSIENT ends in UNMUTED plus a pause command with isTransient
                            // true.
                            if (_audioControlState.value == AudioControlState.DUCKED) {
                                _audioControlState.value = AudioControlState.UNMUTED
                            }
                            _focusCommands.tryEmit(
                                BGAudioFocusCommand.PausePlaybackForFocusLoss(
                                    isTransient = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                                )
                            )
                        }

                        com.lanmedor.core.model.AudioFocusLossHandling.MUTE_OUTPUT -> {
                            // Only audible states move to MUTED_BY_AUDIO_FOCUS, so a state already
                            // MUTED stays MUTED and a later gain does not unmute it.
                            if (_audioControlState.value == AudioControlState.UNMUTED ||
                                _audioControlState.value == AudioControlState.DUCKED
                            ) {
                                _audioControlState.value = AudioControlState.MUTED_BY_AUDIO_FOCUS
                            }
                        }
                    }
                }

                AudioManager.AUDIOFOCUS_GAIN,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> {
                    // The system reports the gain itself, so the cache is set without a new
                    // request.
                    focusRequestGranted = true
                    if (audioBehaviorConfig.focusLossHandling ==
                        com.lanmedor.core.model.AudioFocusLossHandling.PAUSE_PLAYBACK
                    ) {
                        // Sent on every gain while PAUSE_PLAYBACK is configured, whether or not a
                        // pause command went out before.
                        _focusCommands.tryEmit(BGAudioFocusCommand.ResumePlaybackAfterFocusGain)
                    }
                    // A gain undoes only the states that focus caused; MUTED from the user or from
                    // zero volume stays muted.
                    when (_audioControlState.value) {
                        AudioControlState.MUTED_BY_AUDIO_FOCUS, AudioControlState.DUCKED -> {
                            _audioControlState.value = AudioControlState.UNMUTED
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Emits the raw music stream volume once at start and on every settings change or volume
     * broadcast; distinctUntilChanged removes repeats, since both sources can fire for one change.
     */
    private fun observeVolumeChanges(context: Context): Flow<Int> = callbackFlow {
        val uri = Settings.System.CONTENT_URI
        var receiverRegistered = false
        // Observer callbacks are delivered on the main thread through this handler.
        val handler = Handler(Looper.getMainLooper())

        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                sendCurrentVolume()
            }
        }

        val volumeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == VOLUME_CHANGED_ACTION) {
                    sendCurrentVolume()
                }
            }
        }

        // notifyForDescendants is true, so a change under any system settings URI triggers a read.
        context.contentResolver.registerContentObserver(uri, true, observer)
        // The overload with a flags argument exists only from API 33, so older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                volumeReceiver,
                IntentFilter(VOLUME_CHANGED_ACTION),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(volumeReceiver, IntentFilter(VOLUME_CHANGED_ACTION))
        }
        receiverRegistered = true

        // Gives collectors the current volume without waiting for a change, and refreshes the
        // progress flow.
        sendCurrentVolume()

        // Runs when the collecting scope is cancelled and removes both registrations.
        awaitClose {
            context.contentResolver.unregisterContentObserver(observer)
            if (receiverRegistered) {
                context.unregisterReceiver(volumeReceiver)
            }
        }
    }.distinctUntilChanged()

    private fun currentMusicVolumeProgress(): Float {
        return toMusicVolumeProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    /**
     * Maps a stream volume to a fraction of the device maximum, for example 7 of 15 gives about
     * 0.467; a nonpositive maximum yields 0 instead of dividing by zero, and values above the
     * maximum clamp to 1.
     */
    internal fun toMusicVolumeProgress(streamVolume: Int): Float {
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (maxVolume <= 0) return 0f
        return (streamVolume.toFloat() / maxVolume).coerceIn(0f, 1f)
    }

    /**
     * The progress flow is updated before sending, so it follows every read even when the repeat
     * is later filtered out; trySend does not suspend, so it can run inside the main-thread
     * callbacks.
     */
    private fun ProducerScope<Int>.sendCurrentVolume() {
        val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        _musicVolumeProgress.value = toMusicVolumeProgress(streamVolume)
        trySend(streamVolume)
    }

    private companion object {
        const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
        /**
         * Capacity of the focus command buffer declared above.
         */
        const val FOCUS_EVENT_BUFFER = 8
    }
}

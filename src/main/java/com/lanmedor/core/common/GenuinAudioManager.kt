/*
 * Process-wide holder of the feed's audio status (muted, unmuted, ducked or muted by audio focus),
 * mapping it to a player volume. On API 26 and later it also requests and abandons transient audio
 * focus. It reacts to focus changes by updating the status and posting EventBus events that
 * players apply. setCurrentAudioStatus reports changes to SDKSettings.playerCallback, whereas
 * focus-driven changes and startAsMuted update the status silently. Below API 26 the focus calls
 * do nothing and focusResult keeps its initial failed value.
 */
package com.lanmedor.core.common

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.os.Build
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.data.eventbus.ApplyDuckEvent
import com.lanmedor.core.data.eventbus.ApplyMuteEvent
import com.lanmedor.core.data.eventbus.ApplyPauseEvent
import com.lanmedor.core.data.eventbus.ApplyPlayEvent
import com.lanmedor.core.data.eventbus.ApplyUnmuteEvent
import org.greenrobot.eventbus.EventBus

object GenuinAudioManager : OnAudioFocusChangeListener {

    /**
     * Null when appContext is null; focus calls then fall back to AUDIOFOCUS_REQUEST_FAILED.
     */
    private val audioManager = (GenuInApplication.appContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?)

    private var currentStatus = FeedAudioStatus.UNMUTED

    fun getCurrentAudioStatus() = currentStatus

    /**
     * Distinct JVM getter names keep these properties from clashing with the same-named functions
     * for Java callers.
     */
    @get:JvmName("audioStatus")
    val currentAudioStatus: FeedAudioStatus get() = currentStatus

    /**
     * The callback fires only on an actual change, and its muted flag is true for every status
     * except UNMUTED, including DUCKED.
     */
    fun setCurrentAudioStatus(value: FeedAudioStatus, isPlaying: Boolean, isFromFullScreen: Boolean, needsCallback: Boolean = true) {
        if (value != currentStatus) {
            if (needsCallback) {
                SDKSettings.playerCallback?.onAudioStateChanged(value != FeedAudioStatus.UNMUTED, isPlaying, isFromFullScreen)
            }
            currentStatus = value
        }
    }

    /**
     * Changes the status without notifying playerCallback.
     */
    fun startAsMuted() {
        currentStatus = FeedAudioStatus.MUTED
    }

    /**
     * With willPauseWhenDucked set, the system does not duck this app itself and instead sends
     * AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK to onAudioFocusChange.
     */
    private val focusRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setOnAudioFocusChangeListener(this)
            .setWillPauseWhenDucked(true)
            .build()
    } else {
        null
    }

    private var focusResult = AudioManager.AUDIOFOCUS_REQUEST_FAILED

    /**
     * Requests focus only while playing unmuted; focus is kept when muted by a focus loss so a
     * later gain can restore the audio.
     */
    fun manageAudioFocus(isPlaying: Boolean, shouldAbandonAudioFocus: Boolean) {
        if (isPlaying && getCurrentAudioStatus() == FeedAudioStatus.UNMUTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusResult = focusRequest?.let { audioManager?.requestAudioFocus(it) } ?: AudioManager.AUDIOFOCUS_REQUEST_FAILED
            }
        } else {
            if (shouldAbandonAudioFocus && getCurrentAudioStatus() != FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
                abandonAudioFocus()
            }
        }
    }

    /**
     * Requests focus for any positive volume while unmuted; this overload never abandons focus.
     */
    fun manageAudioFocus(volume: Float) {
        if (volume > 0 && getCurrentAudioStatus() == FeedAudioStatus.UNMUTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusResult = focusRequest?.let { audioManager?.requestAudioFocus(it) } ?: AudioManager.AUDIOFOCUS_REQUEST_FAILED
            }
        }
    }

    internal fun abandonAudioFocus(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusResult = focusRequest?.let { audioManager?.abandonAudioFocusRequest(it) } ?: AudioManager.AUDIOFOCUS_REQUEST_FAILED
        }

        return focusResult
    }

    /**
     * True when any playback is active on the device, which can include this app's own players.
     */
    fun isAudioCurrentlyInterrupted(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            audioManager?.activePlaybackConfigurations?.isNotEmpty() == true
    }

    /**
     * True for MUTED and MUTED_BY_AUDIO_FOCUS; DUCKED still counts as audible.
     */
    fun isMuted() = !isAudioActive()

    @get:JvmName("muted")
    val isMuted: Boolean get() = isMuted()

    fun isAudioActive(): Boolean {
        return getCurrentAudioStatus() in arrayOf(
            FeedAudioStatus.UNMUTED,
            FeedAudioStatus.DUCKED,
        )
    }

    @get:JvmName("volume")
    val playerVolume: Float get() = getPlayerVolume()

    fun getPlayerVolume(): Float {
        return when (getCurrentAudioStatus()) {
            FeedAudioStatus.MUTED, FeedAudioStatus.MUTED_BY_AUDIO_FOCUS -> 0f
            FeedAudioStatus.UNMUTED -> 1f
            // Ducked audio plays at 15% of full volume.
            FeedAudioStatus.DUCKED -> 0.15f
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> {
                // Regaining focus restores sound only if focus loss or ducking took it away; a
                // user mute stays MUTED.
                if (currentStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS || currentStatus == FeedAudioStatus.DUCKED) {
                    currentStatus = FeedAudioStatus.UNMUTED
                    EventBus.getDefault().post(ApplyUnmuteEvent())
                }

                // A play event is posted on every gain, whatever the status.
                EventBus.getDefault().post(
                    ApplyPlayEvent(true)
                )
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS -> {
                // With the IH layout, players are paused instead of muted; the event tells whether
                // the loss is transient.
                if (SDKSettings.brandConfigs?.videoLayoutId ==
                    VideoLayoutType.IH.value
                ) {
                    EventBus.getDefault()
                        .post(ApplyPauseEvent(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT))
                    return
                }

                // Only UNMUTED becomes MUTED_BY_AUDIO_FOCUS, which marks the mute as undoable by a
                // later gain.
                if (currentStatus == FeedAudioStatus.UNMUTED) {
                    currentStatus = FeedAudioStatus.MUTED_BY_AUDIO_FOCUS
                    EventBus.getDefault().post(ApplyMuteEvent())
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (currentStatus == FeedAudioStatus.UNMUTED) {
                    currentStatus = FeedAudioStatus.DUCKED
                    EventBus.getDefault().post(ApplyDuckEvent())
                }
            }
        }
    }
}

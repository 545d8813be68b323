package com.lanmedor.core.enums

/**
 * Represents the audio control state of a video player
 */
enum class AudioControlState {
    /**
     * Video is muted
     */
    MUTED,

    /**
     * Video is unmuted
     */
    UNMUTED,

    /**
     * Video is muted due to audio focus changes (e.g. another app requested audio focus)
     */
    MUTED_BY_AUDIO_FOCUS,

    /**
     * Video is ducking (lowering its volume) but not fully muted
     */
    DUCKED;

    /**
     * Returns true if the video is currently producing audio
     */
    val isAudible: Boolean
        get() = this == UNMUTED || this == DUCKED
}

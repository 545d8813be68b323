/*
 * Four audio states: muted, muted because of audio focus, unmuted, or ducked.
 */
package com.lanmedor.core.core.enums

/**
 * Audio state of the feed players.
 */
enum class FeedAudioStatus {
    MUTED,
    MUTED_BY_AUDIO_FOCUS,
    UNMUTED,
    DUCKED
}

/*
 * Lists the two ways AudioBehaviorConfig can react to audio focus loss.
 */
package com.lanmedor.core.model

enum class AudioFocusLossHandling {
    MUTE_OUTPUT,
    PAUSE_PLAYBACK
}

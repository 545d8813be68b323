/*
 * Holds playback audio settings and checks the duck volume when each instance is built.
 */
package com.lanmedor.core.model

import kotlin.jvm.JvmField

data class AudioBehaviorConfig(
    val duckVolumeDuringTransientCanDuck: Float = DEFAULT_DUCK_VOLUME,
    val focusLossHandling: AudioFocusLossHandling = AudioFocusLossHandling.MUTE_OUTPUT
) {
    init {
        // The range is inclusive, so 0f and 1f pass, while 1.5f or NaN throw
        // IllegalArgumentException.
        require(duckVolumeDuringTransientCanDuck in 0f..1f) {
            "duckVolumeDuringTransientCanDuck must be in 0f..1f, was $duckVolumeDuringTransientCanDuck"
        }
    }

    companion object {
        const val DEFAULT_DUCK_VOLUME = 0.15f
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val DEFAULT = AudioBehaviorConfig()
    }
}

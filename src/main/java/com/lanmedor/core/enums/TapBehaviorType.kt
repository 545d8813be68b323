/*
 * Maps stored integer codes to tap behaviors and to short display labels.
 */
package com.lanmedor.core.enums

enum class TapBehaviorType(val value: Int) {
    MUTE_UNMUTE(1),
    PLAY_PAUSE(2),
    PAUSE_PLAY(3);

    companion object {
        /**
         * Null or unknown codes, such as 0 or 7, fall back to MUTE_UNMUTE instead of failing.
         */
        fun from(value: Int?): TapBehaviorType {
            return when (value) {
                MUTE_UNMUTE.value -> MUTE_UNMUTE
                PLAY_PAUSE.value -> PLAY_PAUSE
                PAUSE_PLAY.value -> PAUSE_PLAY
                else -> MUTE_UNMUTE
            }
        }

        fun getTapBehaviour(value: Int) =
            when (value) {
                MUTE_UNMUTE.value -> "Mute/Unmute"
                PLAY_PAUSE.value -> "Play/Pause"
                else -> "Mute/Unmute"
            }
    }
}

/*
 * Commands asking the player to pause on focus loss or resume on focus regain.
 */
package com.lanmedor.core.player

sealed interface BGAudioFocusCommand {
    data class PausePlaybackForFocusLoss(val isTransient: Boolean) : BGAudioFocusCommand
    data object ResumePlaybackAfterFocusGain : BGAudioFocusCommand
}

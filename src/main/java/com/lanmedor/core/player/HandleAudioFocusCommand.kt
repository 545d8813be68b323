/*
 * Maps each audio-focus command to one BGPlayerManager call, passing the transient flag through on
 * focus loss.
 */
package com.lanmedor.core.player

/** Dispatch a [BGAudioFocusCommand] to the corresponding [BGPlayerManager] method. */
internal fun handleAudioFocusCommand(cmd: BGAudioFocusCommand, manager: BGPlayerManager) {
    when (cmd) {
        is BGAudioFocusCommand.PausePlaybackForFocusLoss ->
            manager.pauseAllPlayingForAudioFocusLoss(cmd.isTransient)
        BGAudioFocusCommand.ResumePlaybackAfterFocusGain ->
            manager.resumeFeedsAfterAudioFocusGain()
    }
}

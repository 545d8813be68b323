/*
 * Maps a device volume level to FeedFragment's mute and unmute calls.
 */
package com.lanmedor.lanmedor

import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.core.enums.FeedAudioStatus

/**
 * Device volume changes: turning the volume up unmutes a muted feed, turning it down to zero
 * mutes it.
 */
class AudioStatusCallback(private val fragment: FeedFragment) : (Int) -> Unit {
    override fun invoke(volume: Int) {
        // Unmute runs only when the feed is not already unmuted, so further volume-up steps do
        // nothing.
        if (volume == 0) {
            fragment.muteCurrentVideo(false)
        } else if (GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.UNMUTED) {
            fragment.unmuteCurrentVideo()
        }
    }
}

/*
 * Usable wherever a no-argument callback is expected.
 */
package com.lanmedor.lanmedor

import com.lanmedor.core.common.InterruptProfileCompletionManager

/**
 * Runs when a profile-completion interruption is closed: the flow flag is cleared, the
 * interruption counters start again and the current video plays on.
 */
class ProfileInterruptionReset(private val fragment: FeedFragment) : () -> Unit {
    override fun invoke() {
        // The flag is cleared before counters reset and playback resumes, so neither runs with the
        // flow still marked active.
        InterruptProfileCompletionManager.setInterruptionFlowActive(false)
        fragment.resetInterruptionCounters()
        fragment.resumeOrPlayVideo()
    }
}

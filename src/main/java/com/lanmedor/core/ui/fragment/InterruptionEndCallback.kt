/*
 * Clears the global interruption-active flag and resets the fragment's interruption counters. It
 * then checks video state and resumes playback, tagging INTERRUPTION as the source.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.core.enums.PlayBackSource

internal class InterruptionEndCallback(
    private val fragment: FeedEmbedFragment
) : () -> Unit {
    override fun invoke() {
        InterruptProfileCompletionManager.setInterruptionFlowActive(false)
        fragment.resetInterruptionCounters()
        fragment.checkVideoStateAndResume(PlayBackSource.INTERRUPTION)
    }
}

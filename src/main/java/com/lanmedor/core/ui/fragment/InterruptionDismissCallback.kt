/*
 * Ends an interruption flow: it clears the global active flag, resets the fragment's interruption
 * counters, then checks video state and resumes with the INTERRUPTION playback source.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.core.enums.PlayBackSource

internal class InterruptionDismissCallback(
    private val fragment: FeedEmbedFragment
) : () -> Unit {
    override fun invoke() {
        InterruptProfileCompletionManager.setInterruptionFlowActive(false)
        fragment.resetInterruptionCounters()
        fragment.checkVideoStateAndResume(PlayBackSource.INTERRUPTION)
    }
}

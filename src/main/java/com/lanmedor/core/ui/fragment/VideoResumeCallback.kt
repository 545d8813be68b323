/*
 * Checks video state and resumes playback with the INTERRUPTION source, leaving interruption
 * counters and flags untouched.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.core.core.enums.PlayBackSource

internal class VideoResumeCallback(
    private val fragment: FeedEmbedFragment
) : () -> Unit {
    override fun invoke() {
        fragment.checkVideoStateAndResume(PlayBackSource.INTERRUPTION)
    }
}

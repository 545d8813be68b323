/*
 * Handles the login prompt before a report: cancelling plays the current video again, while
 * completing login does nothing here.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.core.common.KSLoginResultInterface
import com.lanmedor.core.core.enums.PlayBackSource

internal class LoginToReportResultListener(
    private val fragment: FeedAbstractFragment
) : KSLoginResultInterface {
    override fun onComplete() {
    }

    override fun onCancel() {
        fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
    }
}

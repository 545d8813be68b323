/*
 * Handles the reply to a report: success logs a timed report event and shows a confirmation
 * dialog, while failure plays the current video again.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.interfaces.ResponseListener

internal class SendReportListener(
    private val feedFragment: FeedAbstractFragment,
    private val startTime: Long
) : ResponseListener {
    override fun onSuccess(response: String) {
        val endTime = System.currentTimeMillis()
        // Elapsed time is this moment minus the start time given at construction; a report started
        // at 1000 ms and answered at 1450 ms gives exe_time 450.
        val eventMap = ReportEventMap(endTime, startTime, feedFragment)
        feedFragment.epIdentityModel?.addGenericParamsForEvent(eventMap)
        GenuInApplication.instance?.sendEventLogs(
            null,
            "Report Issue With Video",
            eventMap
        )

        feedFragment.showReportSuccessDialog()
    }

    override fun onFailure( error: String) {
        feedFragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
    }
}

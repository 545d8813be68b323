/*
 * On success, shows the report dialog and logs a "Report Issue With Video" event with the elapsed
 * time, user id and device id. On failure, resumes playback.
 */
package com.lanmedor.lanmedor

import com.lanmedor.core.core.interfaces.ResponseListener

class SendReportResponseListener(private val fragment: FeedFragment) : ResponseListener {
    override fun onSuccess(response: String) {
        fragment.showReportSuccessDialog()
        fragment.lastPlayTime = System.currentTimeMillis()
        val videoData: HashMap<String, Any> =
            object : HashMap<String, Any>() {
                init {
                    // lastPlayTime is set just above, so exe_time is the milliseconds since
                    // lastReportTime, e.g. 1500 for a report started 1.5 s earlier.
                    put("exe_time", fragment.lastPlayTime - fragment.lastReportTime)
                    put("user_id", fragment.userId)
                    put("device_id", fragment.deviceId)
                }
            }
        GenuInApplication.getInstance()?.sendEventLogs(
            fragment.requireContext(),
            "Report Issue With Video",
            videoData
        )
    }

    override fun onFailure(error: String) {
        // resume playback of the current video
        fragment.playCurrentVideo()
    }
}

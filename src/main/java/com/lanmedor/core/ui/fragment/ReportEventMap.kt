/*
 * Builds the parameters for a report event: elapsed time in milliseconds, the user, the device and
 * the recording screen, with the target screen always set to "none".
 */
package com.lanmedor.core.ui.fragment

import java.util.HashMap

internal class ReportEventMap(endTime: Long, startTime: Long, fragment: FeedAbstractFragment) :
    HashMap<String, Any?>() {
    init {
        put("exe_time", endTime - startTime)
        put("user_id", fragment.loggedInUserId)
        put("device_id", fragment.deviceId)
        put(
            "event_record_screen",
            fragment.eventRecordScreen
        )
        put("event_target_screen", "none")
    }
}

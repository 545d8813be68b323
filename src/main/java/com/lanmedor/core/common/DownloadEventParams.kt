/*
 * Builds a map with fixed event fields for a successful feed download, plus the download's ID and
 * the device ID.
 */
package com.lanmedor.core.common

/**
 * The parameters of the event a finished video download records; the download's own parameters
 * are added by the caller.
 */
class DownloadEventParams(download: DownloadVideo, deviceId: String) : HashMap<String, Any?>() {
    /**
     * Filled in the constructor, so every instance starts with these five entries.
     */
    init {
        put("event_record_screen", "feed")
        put("event_target_screen", "none")
        put("status", "success")
        put("download_id", download.downloadId)
        put("device_id", deviceId)
    }
}

/*
 * Builds the "Video Started" event payload: latency, message id, video length, media URL and a
 * fixed "Feed" screen name.
 */
package com.lanmedor.lanmedor

import com.lanmedor.core.data.model.MessageModel

class VideoStartedMap(
    latency: Long,
    model: MessageModel,
    videoLength: Long
) : HashMap<String, Any?>() {
    init {
        put("latency", latency)
        put("video_id", model.messageId)
        put("video_length", videoLength)
        put("video_url", model.mediaUrl)
        put("screen", "Feed")
    }
}

/*
 * Builds the analytics map in its initializer, so callers construct it and use it as a plain
 * HashMap.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.core.data.model.MessageModel

/**
 * Event payload for "Video Started" in a feed fragment: the time from the scroll to the first
 * second played, the video and the screen it played on.
 */
internal class VideoStartedEventMap(
    latency: Long,
    model: MessageModel,
    videoLength: Int,
    fragment: FeedAbstractFragment
) : HashMap<String, Any?>() {
    init {
        put("latency", latency)
        // The message id fills both video_id and content_id. Without an id neither key is present,
        // and without a media URL video_url is left out.
        model.messageId?.let {
            put("video_id", it)
            put("content_id", it)
        }
        put("video_length", videoLength)
        model.mediaUrl?.let { put("video_url", it) }
        put("event_record_screen", fragment.eventRecordScreen)
        put("event_target_screen", "none")
    }
}

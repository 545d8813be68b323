/*
 * Describes full-screen player settings read through kotlinx.serialization, mapping snake_case
 * keys onto mutable properties.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys take the defaults: -1 for resumePlaybackFrom, null for tapBehavior.
 */
@Serializable
data class BGFullScreenPlayerConfig(
    @SerialName("feed_video_play")
    var feedVideoPlay: FeedVideoPlay = FeedVideoPlay(),
    @SerialName("video_autoplay")
    var videoAutoplay: VideoAutoplay = VideoAutoplay(),
    @SerialName("resume_playback_from")
    var resumePlaybackFrom: Int = -1,
    @SerialName("tap_behavior")
    var tapBehavior: Int? = null
)

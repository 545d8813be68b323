/*
 * Serializable playback settings for a feed video, mapped to snake_case JSON keys.
 */
package com.lanmedor.core.model

import com.lanmedor.core.enums.FeedPlayType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the JSON decode to these defaults, so type falls back to FeedPlayType.LOOP's
 * value.
 */
@Serializable
data class FeedVideoPlay(
    @SerialName("type")
    var type: Int = FeedPlayType.LOOP.value,
    @SerialName("repeat_video")
    var repeatVideo: Int = 0,
    @SerialName("swipe_after")
    var swipeAfter: Int = 1
)

/*
 * Serializable video autoplay settings; when input omits a field, the type holds the ALWAYS enum's
 * numeric value, delay is zero and sound is off.
 */
package com.lanmedor.core.model

import com.lanmedor.core.enums.FeedAutoplayType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoAutoplay(
    var type: Int = FeedAutoplayType.ALWAYS.value,

    @SerialName("auto_play_after")
    var autoPlayAfter: Int = 0,

    @SerialName("is_start_with_sound")
    var isStartWithSound: Boolean = false,
)

/*
 * Holds two mutable limit counts, each set to two when serialized input omits it.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PinLimitModel(
    @SerialName("loop")
    var loop: Int = 2,
    @SerialName("loop_videos")
    var loopVideos: Int = 2
)

package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Data model class representing the limits for pinning content
 *
 * @property loop Limit for pinned loops (default: 2)
 * @property loopVideos Limit for pinned loop videos (default: 2)
 *
 * Example usage:
 * ```kotlin
 * val pinLimits = PinLimitModel(
 *     loop = 3,
 *     loopVideos = 5
 * )
 * ```
 */
data class PinLimitModel(
    @SerializedName("loop")
    @Expose
    var loop: Int = 2,

    @SerializedName("loop_videos")
    @Expose
    var loopVideos: Int = 2
)

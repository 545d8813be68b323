/*
 * Carries media playback settings under snake_case serialized keys, and the two boolean flags stay
 * null when absent.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MediaPlay {
    @SerialName("enable_autoplay")
    val enableAutoplay: Boolean? = null

    @SerialName("enable_loop_video")
    val enableLoopVideo: Boolean? = null

    /**
     * Unlike the nullable flags, a missing value becomes zero here.
     */
    @SerialName("auto_advance_playback")
    val autoAdvancePlayback: Int = 0
}

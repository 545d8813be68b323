/*
 * Holds playback settings that Gson reads from JSON, with each field mapped to the snake_case key
 * in its @SerializedName.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MediaPlay : Serializable {

    @SerializedName("enable_autoplay")
    @Expose
    val enableAutoplay: Boolean? = null

    @SerializedName("auto_advance_playback")
    @Expose
    val autoAdvancePlayback: Int = 0

    @SerializedName("enable_loop_video")
    @Expose
    val enableLoopVideo: Boolean? = null
}

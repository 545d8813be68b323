/*
 * Gson model of feed video playback settings; since every parameter has a default, Kotlin adds a
 * no-argument constructor and absent JSON keys keep these defaults.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.enums.FeedPlayType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedVideoPlay(
    @SerializedName("type")
    @Expose
    var type: Int = FeedPlayType.LOOP.value,
    @SerializedName("repeat_video")
    @Expose
    var repeatVideo: Int = 0,
    @SerializedName("swipe_after")
    @Expose
    var swipeAfter: Int = 1
)

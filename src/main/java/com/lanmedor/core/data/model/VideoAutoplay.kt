package com.lanmedor.core.data.model

import com.lanmedor.core.enums.FeedAutoplayType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model class for video autoplay configuration
 */
class VideoAutoplay(
    @SerializedName("type")
    @Expose
    var type: Int = FeedAutoplayType.ALWAYS.value,  
    
    @SerializedName("auto_play_after")
    @Expose
    var autoPlayAfter: Int = 0
)

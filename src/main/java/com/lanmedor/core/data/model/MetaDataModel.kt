/*
 * Gson model of a video's media metadata; each field is filled from the JSON key named above it
 * and stays null when that key is absent.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Media facts of a video message; duration is in seconds, as a string.
 */
class MetaDataModel : Serializable {
    @SerializedName("contains_external_videos")
    @Expose
    var containsExternalVideos: Boolean? = null

    @SerializedName("duration")
    @Expose
    var duration: String? = null
}

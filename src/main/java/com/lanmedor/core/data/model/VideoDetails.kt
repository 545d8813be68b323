/*
 * Serializable, Gson-mapped video display flags, position and linkout orientation, each bound to a
 * JSON key; outside the class every property is read-only.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.enums.LinkOutOrientationType as LinkoutOrientationType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoDetails : Serializable {
    @SerializedName("position")
    @Expose
    var position: String? = null
        /**
         * Gson assigns fields by reflection, so the private setter does not block deserialization.
         */
        private set

    @SerializedName("post_date")
    @Expose
    var postDate: Boolean = false
        private set

    @SerializedName("post_description")
    @Expose
    var postDescription = false
        private set

    @SerializedName("video_duration")
    @Expose
    var videoDuration: Boolean = false
        private set

    @SerializedName("show_linkouts")
    @Expose
    var showLinkOuts = false
        /**
         * Type inferred as Boolean from the false default.
         */
        private set


    /** Linkout orientation. Default landscape. */
    @SerializedName("orientation")
    @Expose
    val orientation: String? = LinkoutOrientationType.LANDSCAPE.value
}

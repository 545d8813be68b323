/*
 * Serializable video display flags with private setters, so other code can read but not assign
 * them; unset values stay null, false or landscape.
 */
package com.lanmedor.core.model

import com.lanmedor.core.enums.LinkOutOrientationType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VideoDetails {
            /**
             * No serial name is given, so this maps to the key "position".
             */
            var position: String? = null
                private set
    @SerialName("post_date")
            var postDate: Boolean = false
                private set
    @SerialName("post_description")
            var postDescription: Boolean = false
                private set
    @SerialName("video_duration")
            var videoDuration: Boolean = false
                private set
    @SerialName("show_linkouts")
            var showLinkOuts: Boolean = false
                private set
    /**
     * This has a default value, so it stays landscape unless the decoded input supplies an
     * orientation.
     */
    @SerialName("orientation")
    val orientation: String = LinkOutOrientationType.LANDSCAPE.value
}

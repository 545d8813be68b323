/*
 * Carries two switches, feed_stream and in_video_stream, read from JSON; each stays false unless
 * its key is present and true.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BrandAdConfigsModel {
    @SerialName("feed_stream")
    var feedStream: Boolean = false

    @SerialName("in_video_stream")
    var inVideoStream: Boolean = false
}

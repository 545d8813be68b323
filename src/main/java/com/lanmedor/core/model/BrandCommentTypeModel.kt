/*
 * Serializable text, audio and video flags for brand comment types; each defaults to false, so
 * keys missing on decode stay false.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrandCommentTypeModel (
    @SerialName("text")
    var text: Boolean = false,
    @SerialName("audio")
    var audio: Boolean = false,
    @SerialName("video")
    var video: Boolean = false
)

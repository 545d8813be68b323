/*
 * Declares two serializable shapes: the key names a video player looks up, with source_mp4 kept in
 * snake_case, and the thumbnail and video values it ends up with.
 */
package com.lanmedor.core.components.bgVideoPlayer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Content keys the video player resolves against the page content.
 */
@Serializable
data class BGVideoPlayerContentKeyMap(
    val thumbnail: String? = null,
    val source: String? = null,
    @SerialName("source_mp4") val sourceMp4: String? = null
)

@Serializable
data class BGVideoPlayerContentModel(
    val thumbnail: String? = null,
    val video: String? = null
)

/*
 * Mutable data holder of an optional action type and three string ids defaulting to empty.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.core.enums.VideoActionType

data class VideoActionModel(
    var type: VideoActionType? = null,
    var videoId: String = "",
    var embedId: String = "",
    var uniqueId: String = ""
)

package com.lanmedor.core.data.model

import androidx.media3.common.MediaItem

// For PIP player
data class PIPPlayerModel(
    var mediaItem: MediaItem,
    var mediaSeekPosition: Long,
    var thumbnail: String,
    var videoPos: Int
)

/*
 * Describes one player acquisition passed to BGPlayerManager; startPosition and
 * adMediaSourceProvider default to null.
 */
package com.lanmedor.core.player

import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.exoplayer.source.MediaSource

@StabilityInferred(parameters = 1)
data class BGPlayerAcquireRequest(
    val playerId: String,
    val videoUrl: String,
    val playWhenReady: Boolean,
    val outputVolume: Float,
    val startPosition: Long? = null,
    val adMediaSourceProvider: ((BGCorePlayer) -> MediaSource)? = null
)

package com.lanmedor.core.common

import androidx.media3.exoplayer.ExoPlayer

/**
 * The player of a feed or embed video item and of its in-stream ads.
 */
typealias ExoCustomPlayer = ExoPlayer

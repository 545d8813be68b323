package com.lanmedor.core.common

import androidx.media3.exoplayer.ExoPlayer

/** The player of an autoplay cell: a Media3 ExoPlayer reading through [ExoCache]. */
typealias ExoCustomPlayer = ExoPlayer

package com.lanmedor.core.player

import androidx.compose.runtime.compositionLocalOf

/**
 * A composition local indicating if the feed is currently active and its cells should be initialized.
 * Default is `true`.
 */
val LocalFeedActive = compositionLocalOf { true }

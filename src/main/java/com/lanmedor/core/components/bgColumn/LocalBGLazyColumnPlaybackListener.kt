package com.lanmedor.core.components.bgColumn

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal that provides a callback for lazy column playback events.
 * The callback receives a map of string keys to integer values.
 */
val LocalBGLazyColumnPlaybackListener = staticCompositionLocalOf<((Map<String, Int>) -> Unit)?> { null }

package com.lanmedor.core.components.bgColumn

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal that provides a callback for lazy column scroll events.
 * The callback receives a boolean scroll state.
 */
val LocalBGLazyColumnScrollListener = staticCompositionLocalOf<((Boolean) -> Unit)?> { null }

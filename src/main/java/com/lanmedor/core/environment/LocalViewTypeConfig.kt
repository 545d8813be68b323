/*
 * Composition local holding an optional ViewTypeConfig, null unless provided.
 */
package com.lanmedor.core.environment

import androidx.compose.runtime.staticCompositionLocalOf
import com.lanmedor.core.model.ViewTypeConfig

val LocalViewTypeConfig = staticCompositionLocalOf<ViewTypeConfig?> { null }

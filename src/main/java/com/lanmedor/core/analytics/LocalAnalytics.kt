package com.lanmedor.core.analytics

import androidx.compose.runtime.compositionLocalOf

/**
 * CompositionLocal for accessing BGAnalyticsTracker in the Compose tree.
 */
val LocalAnalyticsTracker = compositionLocalOf<BGAnalyticsTracker?> { null }

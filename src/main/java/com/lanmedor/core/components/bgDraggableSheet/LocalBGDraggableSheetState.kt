/*
 * Supplies a nullable sheet state manager to composables below; reading it without a provider
 * gives null.
 */
package com.lanmedor.core.components.bgDraggableSheet

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalBGDraggbleSheetState: ProvidableCompositionLocal<BGDraggableSheetStateManager?> =
    staticCompositionLocalOf<BGDraggableSheetStateManager?> { null }

package com.lanmedor.core.components.bgButton

import androidx.compose.ui.graphics.Color

/**
 * Holds UI config for a single button state.
 * Used to pass state-specific title, content description, tint, text color and action to the composable.
 */
data class BGButtonStateConfig(
    val title: String,
    val contentDescription: String,
    val maxLines: Int,
    val tint: Color? = null,
    val textColor: String? = null,
    val action: () -> Unit
)

/*
 * Holds a button state's background and foreground colors as serialized strings and converts each
 * to a Compose Color on every read through Utility's toComposeColorOrNull.
 */
package com.lanmedor.core.components.bgForm

import androidx.compose.ui.graphics.Color
import com.lanmedor.core.utility.Utility
import kotlinx.serialization.Serializable

/**
 * Serializable color attributes of a form-aware button state.
 */
@Serializable
data class BGFormAwareButtonStateAttributes(
    val background: String? = null,
    val foreground: String? = null
) {
    /**
     * Null when background is null; otherwise Utility's conversion result, which may itself be
     * null.
     */
    val resolvedBackground: Color?
        get() = background?.let { with(Utility) { it.toComposeColorOrNull() } }
    /**
     * Same rule as resolvedBackground, applied to foreground.
     */
    val resolvedForeground: Color?
        get() = foreground?.let { with(Utility) { it.toComposeColorOrNull() } }
}

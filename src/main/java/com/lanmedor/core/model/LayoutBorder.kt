/*
 * Serializable border with optional color text and width, converting the text to a Compose Color
 * when it is read.
 */
package com.lanmedor.core.model

import androidx.compose.ui.graphics.Color
import com.lanmedor.core.utility.Utility
import kotlinx.serialization.Serializable

@Serializable
data class LayoutBorder(
    val color: String? = null,
    val width: Int? = null
) {
    /**
     * Null when color is null; otherwise it is the result of Utility's toComposeColorOrNull,
     * computed again on every read.
     */
    val resolvedBackground: Color?
        get() = color?.let { with(Utility) { it.toComposeColorOrNull() } }
}

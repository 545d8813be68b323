/*
 * Deserializes text-field styling and converts its color and alignment strings into Compose values
 * each time they are read.
 */
package com.lanmedor.core.components.bgTextField

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.lanmedor.core.utility.Utility
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGTextFieldTextStyle(
    @SerialName("text_style")
    val textStyle : String? = null,
    @SerialName("alignment")
    val alignment: String? = null, // start, center, end, justify (case-insensitive)
    @SerialName("max_lines")
    val maxLines: Int? = null,
    @SerialName("foreground")
    val foreground: String? = null,
) {
    /**
     * Null when foreground is absent; otherwise Utility's toComposeColor converts the string.
     */
    val resolvedForeground: Color?
        get() = foreground?.let { with(Utility) { it.toComposeColor() } }

    /**
     * Lowercases first, so "Center" gives TextAlign.Center; null or any unlisted value gives
     * Unspecified.
     */
    val resolvedAlignment: TextAlign
        get() = when (alignment?.lowercase()) {
            "start" -> TextAlign.Start
            "center" -> TextAlign.Center
            "end" -> TextAlign.End
            "justify" -> TextAlign.Justify
            else -> TextAlign.Unspecified
        }
}

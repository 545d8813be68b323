/*
 * Holds optional text styling fields read from snake_case serialized keys, and turns the raw
 * strings into Compose types each time they are read.
 */
package com.lanmedor.core.components.bgText

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.lanmedor.core.utility.Utility
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGTextAttributes(
    val foreground: String? = null,
    @SerialName("text_style") val textStyle: String? = null,
    @SerialName("max_lines") val maxLines: Int? = null,
    @SerialName("font_family") val fontFamily: String? = null,
    @SerialName("text_align") val textAlign: String? = null
) {
    // Helper properties for clean access
    val resolvedForeground: Color? get() = foreground?.let { with(Utility) { it.toComposeColor() } }
    /**
     * Matching ignores case, so "CENTER" gives Center; null or unrecognized values fall back to
     * Unspecified.
     */
    val resolvedTextAlign: TextAlign
        get() = when (textAlign?.lowercase()) {
            "center" -> TextAlign.Center
            "justify" -> TextAlign.Justify
            "end" -> TextAlign.End
            "start" -> TextAlign.Start
            else -> TextAlign.Unspecified
        }
}

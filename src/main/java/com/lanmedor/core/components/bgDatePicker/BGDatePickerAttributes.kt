/*
 * Holds optional date-picker styling decoded from snake_case keys and turns the three color
 * strings into Compose colors. Every field defaults to null, so keys absent from the input still
 * decode; a resolved color is null when its string is missing or when Utility's
 * toComposeColorOrNull gives null.
 */
package com.lanmedor.core.components.bgDatePicker

import androidx.compose.ui.graphics.Color
import com.lanmedor.core.utility.Utility
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGDatePickerAttributes(
    @SerialName("border_color") val borderColor: String? = null,
    @SerialName("border_width") val borderWidth: Float? = null,
    @SerialName("corner_radius") val cornerRadius: Float? = null,
    @SerialName("content_text_style") val contentTextStyle: String? = null,
    @SerialName("content_text_color") val contentTextColor: String? = null,
    @SerialName("placeholder_text_style") val placeholderTextStyle: String? = null,
    @SerialName("placeholder_text_color") val placeholderTextColor: String? = null
) {
    /**
     * Having no backing field, this is parsed again on every read and is left out of
     * serialization.
     */
    val resolvedBorderColor: Color? get() = borderColor?.let { with(Utility) { it.toComposeColorOrNull() } }
    val resolvedContentTextColor: Color? get() = contentTextColor?.let { with(Utility) { it.toComposeColorOrNull() } }
    val resolvedPlaceholderTextColor: Color? get() = placeholderTextColor?.let { with(Utility) { it.toComposeColorOrNull() } }
}

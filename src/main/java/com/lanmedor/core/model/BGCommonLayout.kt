/*
 * Holds optional layout styling decoded from JSON and turns it into Compose values when read.
 * Corner radii become a rounded shape, and color strings become Colors through Utility extensions.
 * Border width and color become a stroke, and padding becomes PaddingValues. Nothing is cached, so
 * each access rebuilds its value.
 */
package com.lanmedor.core.model

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.lanmedor.core.utility.Utility
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys absent from the JSON still decode.
 */
@Serializable
data class BGCommonLayout(
    @SerialName("weight") val weight: Float? = null,
    @SerialName("corner_radius") val cornerRadius: CornerRadius? = null,
    @SerialName("background") val background: String? = null,
    @SerialName("size") val size: LayoutSize? = null,
    @SerialName("aspect_ratio") val aspectRatio: String? = null,
    @SerialName("border") val border: LayoutBorder? = null,
    @SerialName("padding") val padding: LayoutPadding? = null,
    @SerialName("content_description") val contentDescription: String? = null,
    @SerialName("keyboard_padding") val keyboardPadding: Boolean? = null,
) {
    // ----- Resolvers (defensive) -----
    val resolvedCornerRadius: Shape? get() {
        // Any exception while building the shape yields null instead of propagating.
        return try {
            // Unset corners become 0, so topLeft 8 alone gives an 8dp top-start corner and square
            // other corners.
            cornerRadius?.let { r ->
                RoundedCornerShape(
                    topStart = (r.topLeft ?: 0).dp,
                    topEnd = (r.topRight ?: 0).dp,
                    bottomEnd = (r.bottomRight ?: 0).dp,
                    bottomStart = (r.bottomLeft ?: 0).dp
                )
            }
        } catch (_: Exception) {
            null
        }
    }

    fun getResolvedBackground(): Color? = background?.let { with(Utility) { it.toComposeColorOrNull() } }

    /**
     * A null aspectRatio is passed to Utility's toAspectRatio, which handles it.
     */
    fun getResolvedAspectRatio(): Float? = with(Utility) { aspectRatio.toAspectRatio() }

    fun getResolvedBorder(): BorderStroke? {
        return border?.let { b ->
            val c = b.color?.let { with(Utility) { it.toComposeColorOrNull() } } ?: Color.Unspecified
            // A missing width gives a 0dp stroke.
            BorderStroke((b.width ?: 0).dp, c)
        }
    }

    /**
     * With no padding, every side is 0dp. Leading and trailing map to start and end, so they
     * follow layout direction.
     */
    val resolvedPadding: PaddingValues get() {
        return padding?.let { p ->
            PaddingValues(
                start = p.leading.dp,
                top = p.top.dp,
                end = p.trailing.dp,
                bottom = p.bottom.dp
            )
        } ?: PaddingValues(0.dp)
    }
}

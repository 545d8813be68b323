/*
 * Edge insets from JSON; each missing key decodes as 0, so an empty object means no padding.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LayoutPadding(
    @SerialName("leading") val leading: Float = 0f,
    @SerialName("top") val top: Float = 0f,
    @SerialName("trailing") val trailing: Float = 0f,
    @SerialName("bottom") val bottom: Float = 0f
)

/*
 * Carries four optional per-corner radius values read from snake_case keys; any corner missing
 * from the input stays null.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CornerRadius(
    @SerialName("top_left")
    val topLeft: Int? = null,

    @SerialName("top_right")
    val topRight: Int? = null,

    @SerialName("bottom_left")
    val bottomLeft: Int? = null,

    @SerialName("bottom_right")
    val bottomRight: Int? = null,
)

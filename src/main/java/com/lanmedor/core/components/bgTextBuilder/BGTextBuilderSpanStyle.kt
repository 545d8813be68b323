/*
 * Serializable span style whose optional color uses the serial name "color" and defaults to null
 * when missing.
 */
package com.lanmedor.core.components.bgTextBuilder

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class BGTextBuilderSpanStyle(
    @SerialName("color")
    public val color: String? = null
)

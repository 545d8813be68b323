/*
 * Holds one serializable text piece with an optional style and action string.
 */
package com.lanmedor.core.components.bgTextBuilder

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Input may omit style and action, which default to null; text is required.
 */
@Serializable
data class BGTextBuilderSpan(
    @SerialName("text")
    val text: String,
    @SerialName("style")
    val style: BGTextBuilderSpanStyle? = null,
    @SerialName("action")
    val action: String? = null
)

/*
 * Holds the serializable content and attributes of a text builder: a list of spans, empty by
 * default, and an optional style, alignment and line limit.
 */
package com.lanmedor.core.components.bgTextBuilder

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGTextBuilderJsonContent(
    val spans: List<BGTextBuilderSpan> = emptyList()
)

@Serializable
data class BGTextBuilderJsonAttributes(
    @SerialName("text_style") val textStyle: String? = null,
    @SerialName("text_align") val textAlign: String? = null,
    @SerialName("max_lines") val maxLines: Int? = null
)

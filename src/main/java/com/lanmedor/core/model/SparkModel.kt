/*
 * Serializable JSON record read from content_id, type and spark keys, usable as BGData whose id
 * falls back to an empty string when contentId is null.
 */
package com.lanmedor.core.model

import com.lanmedor.core.repository.BGData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SparkModel(
    @SerialName("content_id")
    val contentId: String? = null,
    @SerialName("type")
    val type: Int? = null,
    @SerialName("spark")
    val spark: Boolean? = null
) : BGData {
    override val id: String
        get() = contentId ?: ""
}

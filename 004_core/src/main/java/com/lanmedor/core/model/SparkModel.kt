/*
 * Serializable record with optional content, type and spark fields, plus the id that BGData
 * requires.
 */
package com.lanmedor.core.model

import com.lanmedor.core.repository.BGData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing optional keys decode to null, but id has no default, so it must be present.
 */
@Serializable
data class SparkModel(
    @SerialName("content_id") val contentId: String? = null,
    @SerialName("type") val type: Int? = null,
    @SerialName("spark") val spark: Boolean? = null,
    override val id: String
) : BGData

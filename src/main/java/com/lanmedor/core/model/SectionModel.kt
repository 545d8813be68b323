/*
 * Section reference with only an optional id, null when the JSON lacks it.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SectionModel(
    @SerialName("id") val id: String? = null
)

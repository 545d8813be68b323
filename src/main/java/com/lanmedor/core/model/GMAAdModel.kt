/*
 * Holds one ad entry read with kotlinx.serialization; each field maps a snake_case JSON key, and
 * any key left out stays null.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GMAAdModel(
    @SerialName("tag_id")
    var tagId: String? = null,
    @SerialName("platform")
    var platform: String? = null,
    @SerialName("cpm")
    var cpm: String? = null
)

package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the ad configuration.
 *
 * [sizeMode] is serialized as "size_mode" and is optional.
 */
@Serializable
data class AdConfigModel(
    @SerialName("size_mode")
    val sizeMode: String? = null
)

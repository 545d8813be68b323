/*
 * Optional dimensions; a null field means the JSON gave no value for it.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LayoutSize(
    @SerialName("width") val width: Float? = null,
    @SerialName("height") val height: Float? = null
)

/*
 * Serializable config whose toggleState uses the serialized name toggle_state and defaults to
 * null.
 */
package com.lanmedor.core.components.bgForm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGFormConfig(
    @SerialName(value = "toggle_state")
    val toggleState: String? = null
)

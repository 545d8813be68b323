/*
 * Decodes a control's optional visibility_state tag from serialized config; an absent key gives
 * null.
 */
package com.lanmedor.core.components.bgVisibilityState

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGControlVisibilityStateConfig(
    @SerialName("visibility_state")
    val visibilityState: String? = null
)

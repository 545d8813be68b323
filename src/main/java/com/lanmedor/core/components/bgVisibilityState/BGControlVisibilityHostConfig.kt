/*
 * Holds active control visibility state names, decoded from active_control_visibility_states; null
 * when absent.
 */
package com.lanmedor.core.components.bgVisibilityState

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGControlVisibilityHostConfig(
    @SerialName("active_control_visibility_states")
    val activeControlVisibilityStates: List<String>? = null
)

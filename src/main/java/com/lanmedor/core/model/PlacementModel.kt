/*
 * Decodes only the placement's environments; a missing key leaves it null.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PlacementModel {
    @SerialName("environments")
    val environments: Environments? = null
}

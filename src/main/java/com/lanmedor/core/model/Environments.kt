/*
 * Holds the optional app placement model, read from the "app" key.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Environments {
    @SerialName("app")
    val app: PlacementAppModel? = null
}

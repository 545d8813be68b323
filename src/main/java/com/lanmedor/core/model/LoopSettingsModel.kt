/*
 * Holds a single optional discoverable flag, left null when the serialized input omits it.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LoopSettingsModel {
    @SerialName("discoverable")
    val discoverable: Boolean? = null
}

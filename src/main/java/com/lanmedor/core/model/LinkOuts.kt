/*
 * Position and orientation decoded from JSON; private setters give outside code read-only access,
 * and both stay null when their keys are absent.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LinkOuts {
    @SerialName("position")
    var position: String? = null
        private set

    @SerialName("orientation")
    var orientation: String? = null
        private set
}

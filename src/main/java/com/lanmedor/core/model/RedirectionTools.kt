/*
 * Holds three optional flags decoded by kotlinx.serialization. A flag stays null when its key is
 * missing from the input, and the private setters stop outside code from assigning them.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RedirectionTools {
    @SerialName("community")
    var community: Boolean? = null
        private set

    @SerialName("group")
    var group: Boolean? = null
        private set

    @SerialName("user")
    var user: Boolean? = null
        private set
}

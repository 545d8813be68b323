/*
 * Serializable width and height pair; either value stays null when the decoded data leaves it out.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Dimensions {
    @SerialName("width")
    var width: Int? = null

    @SerialName("height")
    var height: Int? = null
}

/*
 * Describes placement size decoded from JSON by kotlinx.serialization; every field is nullable, so
 * a missing key yields null rather than a default number or flag.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PlacementDimensions {
    @SerialName("auto_fit_height")
    var autoFitHeight : Boolean? = null
        private set
    @SerialName("height")
    var height : Int? = null
        private set
    @SerialName("width")
	var width : Int? = null
        private set
}

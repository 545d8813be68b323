/*
 * Holds secondary color values as mutable strings, each bound to its own serialized key and set to
 * an empty string when the key is absent.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SecondaryColorModel {
    @SerialName("secondary_200") var secondary200: String = ""
    @SerialName("secondary_150") var secondary150: String = ""
    @SerialName("secondary_300") var secondary300: String = ""
    @SerialName("secondary_400") var secondary400: String = ""
    /**
     * This key alone has no numeric suffix, unlike the others.
     */
    @SerialName("secondary") var secondaryMain: String = ""
    @SerialName("secondary_500") var secondary500: String = ""
    @SerialName("secondary_600") var secondary600: String = ""
    @SerialName("secondary_700") var secondary700: String = ""
    @SerialName("secondary_900") var secondary900: String = ""
}

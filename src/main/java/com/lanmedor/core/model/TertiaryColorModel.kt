/*
 * Decodes the tertiary colour family from JSON into mutable strings.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TertiaryColorModel {
    @SerialName("tertiary")
    var tertiaryMain: String = ""

    @SerialName("tertiary_400")
    var tertiary400: String = ""

    @SerialName("tertiary_300")
    var tertiary300: String = ""

    @SerialName("tertiary_200")
    var tertiary200: String = ""

    @SerialName("tertiary_100")
    var tertiary100: String = ""
}

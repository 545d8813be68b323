/*
 * Holds primary colour shades as strings decoded by kotlinx.serialization; every field defaults to
 * empty, so JSON lacking any of these keys still decodes.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PrimaryColorModel {
    @SerialName("primary_100")
    var primary100: String = ""

    @SerialName("primary_200")
    var primary200: String = ""

    @SerialName("primary_300")
    var primary300: String = ""

    @SerialName("primary_400")
    var primary400: String = ""

    /**
     * The middle shade is read from the bare key primary, not primary_500.
     */
    @SerialName("primary")
    var primaryMain: String = ""

    @SerialName("primary_600")
    var primary600: String = ""
    @SerialName("primary_700")
    var primary700: String = ""
}

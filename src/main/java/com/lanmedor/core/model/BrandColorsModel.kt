/*
 * Groups serializable primary, secondary and tertiary brand colors; a key missing on decode keeps
 * its new default instance, but an explicit null clears it.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BrandColorsModel {
    @SerialName("primary")
    var primary: PrimaryColorModel? = PrimaryColorModel()
    @SerialName("secondary")
    var secondary: SecondaryColorModel? = SecondaryColorModel()
    @SerialName("tertiary")
    var tertiary: TertiaryColorModel? = TertiaryColorModel()
}

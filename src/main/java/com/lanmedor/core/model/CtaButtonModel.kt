/*
 * Holds a call-to-action button's label, link and colors as mutable nullable strings, mapped by
 * kotlinx.serialization from keys such as text_color.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CtaButtonModel {

    @SerialName("text") var text: String? = null
    @SerialName("url") var url: String? = null
    @SerialName("color") var color: String? = null
    @SerialName("text_color") var textColor: String? = null
}

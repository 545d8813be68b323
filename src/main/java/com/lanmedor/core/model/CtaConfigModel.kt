/*
 * Holds read-only styling settings for call-to-action buttons, decoded from snake_case keys by
 * kotlinx.serialization. Each field keeps its null default when its key is absent.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CtaConfigModel {

    @SerialName("button_color") val buttonColor: String? = null
    @SerialName("text_color") val textColor: String? = null
    @SerialName("button_radius") val buttonRadius: Float? = null
    @SerialName("show_arrow_icon") val showArrowIcon: Boolean? = null
}

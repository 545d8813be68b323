/*
 * Serializable settings for an interest-selection popup; each field stays null when its JSON key
 * is absent.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InterestSelectionPopup(
    @SerialName("popup_after")
    var popupAfter: Int? = null,
    @SerialName("enable")
    var enable: Boolean? = null
)

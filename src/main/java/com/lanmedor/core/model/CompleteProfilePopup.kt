/*
 * Deserializes optional enable and popup_after settings; keys missing from the input leave their
 * fields null.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompleteProfilePopup(
    @SerialName("popup_after")
    var popupAfter: Int? = null,
    @SerialName("enable")
    var enable: Boolean? = null,
)

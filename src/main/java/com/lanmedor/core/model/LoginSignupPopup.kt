/*
 * Serializable popup settings where popup_after and enable are optional in JSON and default to
 * null when missing.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginSignupPopup(
    @SerialName("popup_after")
    var popupAfter: Int? = null,
    @SerialName("enable")
    var enable: Boolean? = null
)

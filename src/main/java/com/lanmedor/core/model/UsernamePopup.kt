/*
 * Serializable popup settings where JSON key popup_after fills popupAfter; absent fields stay
 * null.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UsernamePopup(
    @SerialName("popup_after")
    var popupAfter: Int? = null,

    var enable: Boolean? = null
)

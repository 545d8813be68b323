/*
 * Serializable settings with a nullable enable flag and a popupAfter value read from the key
 * "popup_after"; both default to null when absent.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdleTimeInterruption(
    @SerialName("popup_after")
    var popupAfter: Int? = null,
    var enable: Boolean? = null
)

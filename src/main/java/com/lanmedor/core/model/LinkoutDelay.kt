/*
 * Holds a link-out delay, an appear-after count plus a delay type stored as its integer code.
 */
package com.lanmedor.core.model

import com.lanmedor.core.enums.LinkDelayType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields left unset, whether in code or in the serialized input, take 10 and ON_SCREEN's code.
 */
@Serializable
data class LinkoutDelay(
    @SerialName("appear_after")
    var appearAfter: Int = 10,
    @SerialName("type")
    var type: Int = LinkDelayType.ON_SCREEN.value)

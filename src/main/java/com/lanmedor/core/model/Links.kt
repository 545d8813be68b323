/*
 * Mutable serializable settings for whether links show and their position; both stay null until
 * set or decoded.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Links {
    @SerialName("is_show_links")
    var isShowLinks: Boolean? = null

    @SerialName("position")
    var position: String? = null
}

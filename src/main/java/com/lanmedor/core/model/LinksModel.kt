/*
 * Serializable links settings whose two nullable fields map to snake_case JSON keys and stay null
 * when a key is absent.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LinksModel {
    @SerialName("is_show_links")
    var isShowLinks: Boolean? = null

    @SerialName("position")
    var position: String? = null
}

/*
 * Read-only variant of the four engagement flags; each stays null unless decoding supplies a
 * value.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class EnableEngagementToolsModel {
    @SerialName("comment")
    val comment: Boolean? = null
    @SerialName("repost")
    val repost: Boolean? = null
    @SerialName("share")
    val share: Boolean? = null
    @SerialName("spark")
    val spark: Boolean? = null
}

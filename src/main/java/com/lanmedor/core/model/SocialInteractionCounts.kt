/*
 * Boolean flags for comments, reactions and views plus an optional position string, read from keys
 * of the same names.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SocialInteractionCounts {
    /**
     * Absent keys keep the defaults, false or null; these vals are only set through
     * deserialization.
     */
    @SerialName("comments")
    val comments: Boolean = false
    @SerialName("position")
    val position: String? = null
    @SerialName("reactions")
    val reactions: Boolean = false
    @SerialName("views")
    val views: Boolean = false
}

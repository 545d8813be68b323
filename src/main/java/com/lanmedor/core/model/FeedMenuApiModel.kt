/*
 * Serializable menu entry where absent fields decode to null, or to 0 for type.
 */
package com.lanmedor.core.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedMenuApiModel(
    val url: String? = null, val type: Int = 0, val method: String? = null
)

/*
 * Serializable holder for an optional cpm string and a FeedItem read from the JSON key "video".
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HouseAdModel(
    val cpm: String? = null,
    @SerialName("video")
    val feedItem: FeedItem? = null
)

/*
 * Serializable response that holds the reels list under the "reels" key; when that key is missing,
 * it decodes to an empty list.
 */
package com.lanmedor.core.ads.instream.model

import com.lanmedor.core.model.FeedItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGInstreamAdFeedModel(
    @SerialName("reels")
    val reels: List<FeedItem> = emptyList()
)

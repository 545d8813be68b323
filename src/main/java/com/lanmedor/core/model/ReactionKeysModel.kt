/*
 * Holds optional reaction assets for comment, feed and social-count contexts, mapped by
 * kotlinx.serialization from snake_case JSON keys.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so payloads lacking any key still decode; the comment and feed
 * assets are mutable, while both social-count assets are fixed once built.
 */
@Serializable
data class ReactionKeysModel constructor(
    @SerialName("comment_selected")
    var commentSelected: ReactionAssetModel? = null,

    @SerialName("comment_unselected")
    var commentUnselected: ReactionAssetModel? = null,

    @SerialName("feed_animate")
    var feedAnimate: ReactionAssetModel? = null,

    @SerialName("feed_selected")
    var feedSelected: ReactionAssetModel? = null,

    @SerialName("feed_unselected")
    var feedUnselected: ReactionAssetModel? = null,

    @SerialName("social_count_black")
    val socialCountBlack: ReactionAssetModel? = null,

    @SerialName("social_count_white")
    val socialCountWhite: ReactionAssetModel? = null
)

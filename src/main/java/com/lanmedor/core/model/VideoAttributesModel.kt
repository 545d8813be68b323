/*
 * Holds a video's attributes decoded with kotlinx.serialization, mapping snake_case keys to
 * properties that code outside the class can read but not reassign.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the input leaves that property null
 * instead of failing the decode.
 */
@Serializable
class VideoAttributesModel {
    @SerialName("type")
    var type: String? = null
        private set

    @SerialName("title")
    var title: String? = null
        private set

    @SerialName("subtitle")
    var subtitle: String? = null
        private set

    @SerialName("description")
    var description: String? = null
        private set

    @SerialName("bucket_name")
    var bucketName: String? = null
        private set

    @SerialName("offer_text")
    var offerText: String? = null
        private set

    @SerialName("podcast_id")
    var podcastId: String? = null
        private set

    @SerialName("episode_id")
    var episodeId: String? = null
        private set

    @SerialName("slug")
    var slug: String? = null
        private set

    @SerialName("image_url")
    var imageUrl: String? = null
        private set

    /**
     * Nullable, so an absent flag stays distinct from false.
     */
    @SerialName("is_published")
    var isPublished: Boolean? = null
        private set
}

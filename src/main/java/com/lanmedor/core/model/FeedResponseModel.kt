package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * API response keys map exactly to the server JSON.
 */
@Serializable
data class FeedResponseModel(
    @SerialName("id")
    val id: String? = null,

    @SerialName("end_of_feed")
    val endOfFeed: Boolean = false,

    @SerialName("expiry")
    val expiry: Long? = null,

    @SerialName("feeds")
    val feeds: List<FeedItem> = emptyList(),

    @SerialName("has_section")
    val hasSection: Boolean = false,

    @SerialName("sections")
    val sections: List<SectionModel> = emptyList(),

    @SerialName("is_ds_feed")
    val isDsFeed: Boolean = false,

    @SerialName("no_of_videos")
    val noOfVideos: Int? = null,

    @SerialName("page_session")
    val pageSession: String? = null,
)

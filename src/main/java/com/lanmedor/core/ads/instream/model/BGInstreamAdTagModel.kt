/*
 * Holds one in-stream ad tag decoded from JSON, with snake_case keys mapped to camelCase
 * properties and a nested config model.
 */
package com.lanmedor.core.ads.instream.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode to null, or to 0 for feedLimit, instead of
 * failing.
 */
@Serializable
data class BGInstreamAdTagModel(
    @SerialName("tag_id")
    val tagId: String? = null,
    @SerialName("tag_name")
    val tagName: String? = null,
    @SerialName("tag_type")
    val tagType: String? = null,
    @SerialName("view_type")
    val viewType: String? = null,
    @SerialName("feed_type")
    val feedType: String? = null,
    @SerialName("feed_limit")
    val feedLimit: Int = 0,
    val status: String? = null,
    val config: BGInstreamAdTagConfigModel? = null
)

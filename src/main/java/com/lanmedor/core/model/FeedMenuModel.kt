/*
 * One feed menu entry for kotlinx.serialization; every field has a default, so absent keys decode
 * without error.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedMenuModel(
    val id: Int = 0,
    val title: String? = null,
    val icon: String? = null,
    val api: FeedMenuApiModel? = null,
    @SerialName("feed_end_type")
    val feedEndType: Int = 0
)

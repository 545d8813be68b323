/*
 * Serializable list of feed menu entries; a missing menus key decodes as an empty list.
 */
package com.lanmedor.core.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedMenuListModel(
    val menus: List<FeedMenuModel> = emptyList()
)

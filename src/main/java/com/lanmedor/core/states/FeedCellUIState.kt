/*
 * Pairs a feed item with its list position and player identifier.
 */
package com.lanmedor.core.states

import com.lanmedor.core.model.FeedItem

data class FeedCellUIState(
    val playerId: String,
    val position: Int,
    val feedItem: FeedItem,
)

/*
 * Adds shortcuts on a feed cell state that forward to its feed item's contentFeedItem and
 * contentVideo extensions.
 */
package com.lanmedor.core.states

import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.model.VideoModel
import com.lanmedor.core.model.contentFeedItem
import com.lanmedor.core.model.contentVideo

fun FeedCellUIState.contentFeedItem(): FeedItem = feedItem.contentFeedItem()

fun FeedCellUIState.contentVideo(): VideoModel? = feedItem.contentVideo()

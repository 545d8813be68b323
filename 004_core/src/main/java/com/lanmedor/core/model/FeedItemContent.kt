package com.lanmedor.core.model

import com.lanmedor.core.enums.FeedType

/**
 * Returns the item whose [FeedItem.video] should be shown.
 *
 * For [FeedType.ADS] rows using [FeedItem.houseAd] inline payload, the content lives on
 * [HouseAdModel.feedItem]; that item is returned with the row's type, uuid and houseAd.
 * Otherwise the row itself ([this]) is returned.
 */
fun FeedItem.contentFeedItem(): FeedItem {
    val inner = houseAd?.feedItem
    return if (type == FeedType.ADS.value && inner != null) {
        // Keeps the row's ads type, uuid and houseAd so callers still treat it as the ads row.
        inner.copy(type = type, uuid = uuid, houseAd = houseAd)
    } else {
        this
    }
}

/**
 * Null when the chosen item has no video.
 */
fun FeedItem.contentVideo(): VideoModel? = contentFeedItem().video

package com.lanmedor.core.model

import com.lanmedor.core.enums.FeedType

/**
 * For items of type ads that wrap a house ad with a nested feed item, returns that nested item carrying
 * this item's type, uuid and house ad; otherwise returns this item unchanged.
 */
fun FeedItem.contentFeedItem(): FeedItem {
    val nested = houseAd?.feedItem ?: return this
    if (type == FeedType.ADS.value) {
        // The copy keeps the wrapper's type, uuid and house ad, so the returned item still reads
        // as an ads entry with the outer identity.
        return nested.copy(
            type = type,
            uuid = uuid,
            houseAd = houseAd,
        )
    }
    return this
}

fun FeedItem.contentVideo(): VideoModel? = contentFeedItem().video

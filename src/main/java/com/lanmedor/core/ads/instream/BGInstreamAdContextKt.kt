/*
 * Maps a feed item to in-stream ad context; videoId stays null when the item has no video.
 */
@file:JvmName("BGInstreamAdContextKt")

package com.lanmedor.core.ads.instream

import com.lanmedor.core.model.FeedItem

internal fun FeedItem.toInstreamAdContext(tagId: String?): BGInstreamAdContext {
    return BGInstreamAdContext(
        tagId = tagId,
        contentId = uuid,
        contentType = type,
        videoId = video?.uuid,
    )
}

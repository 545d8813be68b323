/*
 * Plain message class for event bus posts, plus the action string for a feed refresh request.
 */
package com.lanmedor.core.ui.customview.embed

/**
 * Event bus message about one embed or placement, e.g. a request to reload its feed from
 * [offset].
 */
class EmbedEvent(
    val action: String,
    val placementId: String?,
    val styleId: String?,
    val uniqueId: String?,
    val offset: Int
)

object EventBusConstant {
    const val REFRESH_FEED_VIDEOS = "refresh_feed_videos"
}

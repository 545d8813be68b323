/*
 * Callbacks from the floating mini player: dismissal, and a tap requesting the feed.
 */
package com.lanmedor.core.common

interface MiniViewInterface {
    fun onMiniViewDismiss()
    fun shouldOpenFeed(position: Int)
}

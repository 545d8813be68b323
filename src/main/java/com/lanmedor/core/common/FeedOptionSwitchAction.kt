/*
 * Handles a feed option pick: it clears any selected community, switches the feed, highlights the
 * chosen menu item, closes the options and logs an event for positions one to four.
 */
package com.lanmedor.core.common

class FeedOptionSwitchAction(private val manager: FeedOptionsManager) : (Int?) -> Unit {
    override fun invoke(position: Int?) {
        // A null position falls back to 0, which switches the feed but logs no event.
        val switchFeedPosition = position ?: 0
        try {
            manager.feedAdapter?.removeHighlight()
            manager.selectedCommunityId = ""
            manager.selectedCommunity = null
            manager.feedOptionsListener.switchFeed(switchFeedPosition, null)
            manager.feedAdapter?.setMenuItemAndHighlight(switchFeedPosition)
            manager.dismissOptions()
            when (switchFeedPosition) {
                1 -> manager.sendEventLogs("Home Clicked")
                2 -> manager.sendEventLogs("Popular Clicked")
                3 -> manager.sendEventLogs("Latest Clicked")
                4 -> manager.sendEventLogs("Subscription Clicked")
                else -> {

                }
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so the steps after the failing call are
            // skipped.
            e.printStackTrace()
        }
    }
}

/*
 * Declares no state. The implementing screen keeps the selector's visibility, its label and the
 * current feed, and decides how switchFeed treats a null community.
 */
package com.lanmedor.core.common

import com.lanmedor.core.data.model.CommunityModel

/**
 * The feed screen's side of the feed selector menu.
 */
interface FeedOptionsListener {
    fun manageFeedSelectorVisibility(isVisible: Boolean)

    fun setFeedTypeText(text: String)

    /** Shows feed [targetFeed], or the feed of [communityModel] when one is picked. */
    fun switchFeed(targetFeed: Int, communityModel: CommunityModel?)

    fun launchCBWalkthrough()
}

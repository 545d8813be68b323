/*
 * Function object that, when invoked, reports an "Ad Clicked" in-feed event through the feed
 * adapter, using the explore item's message and the holder's current ad model.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel

class AdClickedAction(
    private val feedAdapter: FeedRTAdapter,
    private val exploreModel: ExploreViewModel,
    private val viewHolder: FeedRTAdapter.ViewHolder
) : () -> Unit {
    override fun invoke() {
        feedAdapter.sendAdEvent("Ad Clicked", AdRudderEventType.IN_FEED, exploreModel.messageModel, pangleAdModel = viewHolder.pangleAdModel)
    }
}

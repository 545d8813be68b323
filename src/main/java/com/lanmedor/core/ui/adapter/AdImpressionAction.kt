/*
 * Function object that, when invoked, reports an "Ad Impression" in-feed event through the feed
 * adapter, pairing the explore item's message with whatever ad model the holder holds then.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel

class AdImpressionAction(
    private val feedAdapter: FeedRTAdapter,
    private val exploreModel: ExploreViewModel,
    private val viewHolder: FeedRTAdapter.ViewHolder
) : () -> Unit {
    override fun invoke() {
        feedAdapter.sendAdEvent("Ad Impression", AdRudderEventType.IN_FEED, exploreModel.messageModel, pangleAdModel = viewHolder.pangleAdModel)
    }
}

/*
 * Callback that logs an in-feed "Ad Impression" event for the item's message, taking the Pangle ad
 * model from the view holder at the moment it runs.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel

internal class PangleAdImpressionLogger(
    private val model: ExploreViewModel,
    private val holder: FeedRTAdapter.ViewHolder,
    private val adapter: FeedRTAdapter
) : () -> Unit {

    override fun invoke() {
        adapter.sendAdEvent("Ad Impression", AdRudderEventType.IN_FEED, model.messageModel, pangleAdModel = holder.pangleAdModel)
    }
}

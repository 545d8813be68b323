/*
 * Callback that logs an in-feed "Ad Clicked" event for the item's message, with the Pangle ad
 * model read from the view holder when it runs.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel

internal class PangleAdClickLogger(
    private val model: ExploreViewModel,
    private val holder: FeedRTAdapter.ViewHolder,
    private val adapter: FeedRTAdapter
) : () -> Unit {

    override fun invoke() {
        adapter.sendAdEvent("Ad Clicked", AdRudderEventType.IN_FEED, model.messageModel, pangleAdModel = holder.pangleAdModel)
    }
}

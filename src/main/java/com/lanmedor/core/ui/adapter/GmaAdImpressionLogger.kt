/*
 * Callback that logs an in-feed "Ad Impression" event for the item's message, with the GMA ad
 * model read from the view holder each time it runs.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel

internal class GmaAdImpressionLogger(
    private val adapter: FeedRTAdapter,
    private val model: ExploreViewModel,
    private val holder: FeedRTAdapter.ViewHolder
) : () -> Unit {

    override fun invoke() {
        adapter.sendAdEvent("Ad Impression", AdRudderEventType.IN_FEED, model.messageModel, gmaAdModel = holder.gmaAdModel)
    }
}

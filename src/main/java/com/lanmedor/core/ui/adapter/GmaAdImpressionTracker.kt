/*
 * Records an in-feed "Ad Impression" for a GMA ad with a null video ad model, reading the message
 * and the GMA model from the view model and holder on each call.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel

internal class GmaAdImpressionTracker(
    val exploreViewModel: ExploreViewModel,
    val holder: FeedRTAdapter.ViewHolder,
    val adapter: FeedRTAdapter
) : () -> Unit {
    override fun invoke() {
        adapter.sendAdEvent(
            "Ad Impression",
            AdRudderEventType.IN_FEED,
            exploreViewModel.messageModel,
            null,
            holder.gmaAdModel
        )
    }
}

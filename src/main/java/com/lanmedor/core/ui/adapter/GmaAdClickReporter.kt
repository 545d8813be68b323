/*
 * Reports a click on a GMA in-feed ad as an "Ad Clicked" analytics event, reading the message from
 * the view model and the ad model from the holder at call time rather than at construction.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel

internal class GmaAdClickReporter(
    val adapter: FeedRTAdapter,
    val exploreViewModel: ExploreViewModel,
    val holder: FeedRTAdapter.ViewHolder
) : () -> Unit {
    override fun invoke() {
        adapter.sendAdEvent(
            "Ad Clicked", AdRudderEventType.IN_FEED,
            exploreViewModel.messageModel, null,
            holder.gmaAdModel
        )
    }
}

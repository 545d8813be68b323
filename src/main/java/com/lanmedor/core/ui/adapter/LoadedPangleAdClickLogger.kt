/*
 * Callback that logs an in-feed "Ad Clicked" event for the item's message, using the model of the
 * loaded Pangle ad captured at construction rather than one held by the view holder.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.common.PangleAdManager
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel

internal class LoadedPangleAdClickLogger(
    private val model: ExploreViewModel,
    private val ad: PangleAdManager.LoadedAd,
    private val adapter: FeedRTAdapter
) : () -> Unit {

    override fun invoke() {
        adapter.sendAdEvent("Ad Clicked", AdRudderEventType.IN_FEED, model.messageModel, pangleAdModel = ad.adModel)
    }
}

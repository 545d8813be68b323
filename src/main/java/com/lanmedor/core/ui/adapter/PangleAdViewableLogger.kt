/*
 * Callback that tells the adapter's listener, if one is set, that the ad started at the holder's
 * absolute position, then logs both an "Ad Impression" and an "Ad Viewable Impression" event using
 * the loaded Pangle ad's model.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.common.PangleAdManager
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel

internal class PangleAdViewableLogger(
    private val adapter: FeedRTAdapter,
    private val model: ExploreViewModel,
    private val holder: FeedRTAdapter.ViewHolder,
    private val ad: PangleAdManager.LoadedAd
) : () -> Unit {

    override fun invoke() {
        adapter.adapterListener?.onAdStarted(
            model.messageModel,
            holder.absoluteAdapterPosition
        )
        adapter.sendAdEvent("Ad Impression", AdRudderEventType.IN_FEED, model.messageModel, pangleAdModel = ad.adModel)
        adapter.sendAdEvent("Ad Viewable Impression", AdRudderEventType.IN_FEED, model.messageModel, pangleAdModel = ad.adModel)
    }
}

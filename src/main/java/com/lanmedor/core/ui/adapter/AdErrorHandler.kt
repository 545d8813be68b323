/*
 * Handles an IMA ad error for one feed cell. When the ad has a position, its player is released
 * and the ad is reloaded with the retry count raised by one. Otherwise the cell's UI is reset,
 * unless a Pangle ad holds it. In every case the error text is stored and an "Ad Error" event is
 * sent.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.VideoAdModel
import com.google.ads.interactivemedia.v3.api.AdErrorEvent

internal class AdErrorHandler(
    private val adPosition: Int,
    private val adapter: FeedRTAdapter,
    private val holder: FeedRTAdapter.ViewHolder,
    private val model: ExploreViewModel,
    private val retryCount: Int,
    private val videoAd: VideoAdModel?,
    private val fromStream: Boolean
) : (AdErrorEvent) -> Unit {
    override fun invoke(errorEvent: AdErrorEvent) {
        if (adPosition != -1) {
            adapter.releaseAdPlayer(holder)
            adapter.loadAdAt(model, holder, adPosition, retryCount + 1)
        } else if (!holder.hasPangleAd) {
            adapter.resetUIAfterAds(holder, model, holder.absoluteAdapterPosition)
        }
        // -1 marks the stream ad, so its error goes on the message model; a positioned ad's error
        // goes on the video ad.
        if (adPosition == -1) model.messageModel?.adLoadError = errorEvent.toString() else videoAd?.adLoadError = errorEvent.toString()
        adapter.sendAdEvent("Ad Error", if (adPosition == -1 && !fromStream) AdRudderEventType.IN_STREAM else AdRudderEventType.IN_FEED, model.messageModel, videoAd)
    }
}

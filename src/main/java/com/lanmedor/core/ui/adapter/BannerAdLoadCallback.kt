/*
 * Receives the outcome of one banner ad request for a feed item and applies it on the UI thread.
 * On success, the companion's loaded handler stores the ad and its response details on the view
 * holder and reports an "Ad Response Received" event. It then starts display only when playback is
 * on and the holder sits at the current position. On failure, the failed handler asks the adapter
 * to retry with the next ad index and reports an "Ad Error" event. Both callbacks drop the result
 * once the activity is finishing or destroyed.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.GMAAdModel
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

internal class BannerAdLoadCallback(
    private val activity: Activity,
    private val holder: FeedRTAdapter.ViewHolder,
    private val gmaAdModel: GMAAdModel,
    private val adapter: FeedRTAdapter,
    private val exploreViewModel: ExploreViewModel,
    private val startTimeMs: Long,
    private val adIndex: Int,
    private val position: Int,
) : AdLoadCallback<BannerAd> {
    override fun onAdLoaded(ad: BannerAd) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.runOnUiThread {
            handleBannerAdLoaded(holder, ad, gmaAdModel, adapter, exploreViewModel, startTimeMs)
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.runOnUiThread {
            handleBannerAdFailed(adIndex, adapter, exploreViewModel, holder, position, gmaAdModel, startTimeMs, adError)
        }
    }

    companion object {
        fun handleBannerAdLoaded(
            holder: FeedRTAdapter.ViewHolder,
            ad: BannerAd,
            gmaAdModel: GMAAdModel,
            adapter: FeedRTAdapter,
            exploreViewModel: ExploreViewModel,
            startTimeMs: Long,
        ) {
            // The ad is stored before the response details are read, so it stays attached even if
            // reading them throws.
            holder.displayAd = ad

            // Populate response-received details
            try {
                // Any exception while reading the response info is swallowed; the model keeps
                // whatever fields were set before the failure and is still attached to the holder
                // below.
                val responseInfo = ad.responseInfo
                gmaAdModel.adId = responseInfo.responseId
                gmaAdModel.creativeId = responseInfo.responseExtras.getString("creative_id")
                gmaAdModel.lineItemId = responseInfo.responseExtras.getString("line_item_id")
                // Latency runs from the request start passed in: a start of 1000 ms and a load at
                // 1350 ms records 350.
                gmaAdModel.responseLatencyMs = System.currentTimeMillis() - startTimeMs
            } catch (_: Exception) { }
            holder.gmaAdModel = gmaAdModel

            adapter.sendAdEvent("Ad Response Received", AdRudderEventType.IN_FEED, exploreViewModel.messageModel, gmaAdModel = gmaAdModel)

            val isPlayback = adapter.isPlaybackEnabled
            val posProvider = adapter.currentPositionProvider

            // If either adapter lambda is null the comparison is false, so the ad is only stored
            // on the holder and no workflow is started here.
            if (isPlayback?.invoke() == true && posProvider?.invoke() == holder.absoluteAdapterPosition) {
                adapter.startDisplayAdWorkflow(holder, exploreViewModel)
            }
        }

        fun handleBannerAdFailed(
            adIndex: Int,
            adapter: FeedRTAdapter,
            exploreViewModel: ExploreViewModel,
            holder: FeedRTAdapter.ViewHolder,
            position: Int,
            gmaAdModel: GMAAdModel,
            startTimeMs: Long,
            adError: LoadAdError,
        ) {
            // Retry is requested first, with the index moved on by one (a failure at index 0 asks
            // for index 1); only then are latency and the error text recorded, and the error text
            // is null when the error has no response info.
            adapter.retryAdLoad(exploreViewModel, holder, position, adIndex + 1)

            gmaAdModel.responseLatencyMs = System.currentTimeMillis() - startTimeMs
            gmaAdModel.adLoadError = adError.responseInfo?.toString()
            adapter.sendAdEvent(
                "Ad Error",
                AdRudderEventType.IN_FEED,
                exploreViewModel.messageModel,
                gmaAdModel = gmaAdModel
            )
        }
    }
}

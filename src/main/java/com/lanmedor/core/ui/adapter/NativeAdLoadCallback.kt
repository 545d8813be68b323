/*
 * Receives the outcome of one native ad request for a feed item and applies it on the UI thread.
 * The loaded handler releases any native ad already on the holder and stores the new ad with its
 * response details. It then reports an "Ad Response Received" event and starts the native ad
 * workflow only when playback is on and the holder is at the current position. The failed handler
 * asks the adapter to retry with the next ad index and reports an "Ad Error" event. When the
 * activity is null, neither result is applied.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.GMAAdModel
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback

internal class NativeAdLoadCallback(
    private val activity: Activity?,
    private val holder: FeedRTAdapter.ViewHolder,
    private val gmaAdModel: GMAAdModel,
    private val adapter: FeedRTAdapter,
    private val exploreViewModel: ExploreViewModel,
    private val startTimeMs: Long,
    private val adIndex: Int,
    private val position: Int,
) : NativeAdLoaderCallback {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Unlike the failure path, success is posted whenever the activity is non-null, with no
        // finishing or destroyed check.
        activity?.runOnUiThread {
            handleNativeAdLoaded(holder, nativeAd, gmaAdModel, adapter, exploreViewModel, startTimeMs)
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val act = activity ?: return
        if (act.isFinishing || act.isDestroyed) return
        act.runOnUiThread {
            handleNativeAdFailed(adIndex, adapter, exploreViewModel, holder, position, gmaAdModel, startTimeMs, adError)
        }
    }

    companion object {
        fun handleNativeAdLoaded(
            holder: FeedRTAdapter.ViewHolder,
            nativeAd: NativeAd,
            gmaAdModel: GMAAdModel,
            adapter: FeedRTAdapter,
            exploreViewModel: ExploreViewModel,
            startTimeMs: Long,
        ) {
            // Release a previous ad still attached to this holder before storing the new one
            holder.nativeAd?.destroy()
            // When an older ad was present, its progress runnable is removed from the handler and
            // the per-ad model and binding are cleared, so nothing from the previous ad runs
            // against the new one.
            if (holder.nativeAd != null) {
                holder.nativeAd = null
                holder.videoProgressRunnable?.let { holder.videoProgressHandler.removeCallbacks(it) }
                holder.videoProgressRunnable = null
                holder.gmaAdModel = null
                holder.nativeAdBinding = null
            }
            holder.nativeAd = nativeAd

            // Populate response-received details
            try {
                val responseInfo = nativeAd.responseInfo
                gmaAdModel.adId = responseInfo.responseId
                gmaAdModel.creativeId = responseInfo.responseExtras.getString("creative_id")
                gmaAdModel.lineItemId = responseInfo.responseExtras.getString("line_item_id")
                // A request started at 2000 ms and answered at 2600 ms records 600 ms; if reading
                // the response throws, later fields are skipped, but the model is still attached
                // below.
                gmaAdModel.responseLatencyMs = System.currentTimeMillis() - startTimeMs
            } catch (_: Exception) { }
            holder.gmaAdModel = gmaAdModel

            adapter.sendAdEvent("Ad Response Received", AdRudderEventType.IN_FEED, exploreViewModel.messageModel, gmaAdModel = gmaAdModel)
            // Start the ad only if playback is active and this holder is the current one
            val isPlayback = adapter.isPlaybackEnabled
            val posProvider = adapter.currentPositionProvider

            if (isPlayback?.invoke() == true && posProvider?.invoke() == holder.absoluteAdapterPosition) {
                adapter.startNativeAdWorkflow(holder, exploreViewModel, nativeAd)
            }
        }

        fun handleNativeAdFailed(
            adIndex: Int,
            adapter: FeedRTAdapter,
            exploreViewModel: ExploreViewModel,
            holder: FeedRTAdapter.ViewHolder,
            position: Int,
            gmaAdModel: GMAAdModel,
            startTimeMs: Long,
            adError: LoadAdError,
        ) {
            // Retry is requested first with the index moved on by one, and only then are latency
            // and the error text recorded; the error text is null when the error carries no
            // response info.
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

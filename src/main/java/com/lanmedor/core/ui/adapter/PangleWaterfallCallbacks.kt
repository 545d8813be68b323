/*
 * Bridges the Pangle waterfall to one feed item's view holder. Request, response and error steps
 * each report an analytics event. For full-screen formats, request and error also move the
 * holder's full-screen state to LOADING or back to NONE. A filled ad is handed to the UI thread,
 * where the companion handler replaces any Pangle ads on the holder and starts the workflow for
 * that ad's kind if the holder is current. When the waterfall runs out, the supplied exhaustion
 * callback runs.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity
import com.lanmedor.core.common.PangleAdManager
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.PangleFullScreenState
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.PangleAdModel
import com.lanmedor.core.data.model.VideoAdModel

internal class PangleWaterfallCallbacks(
    private val holder: FeedRTAdapter.ViewHolder,
    private val adapter: FeedRTAdapter,
    private val exploreViewModel: ExploreViewModel,
    private val activity: Activity,
    private val videoAdModel: VideoAdModel,
    private val exhaustionCallback: AdRetryLambda,
) : PangleAdManager.WaterfallCallbacks {

    override fun onAdRequested(adModel: PangleAdModel) {
        if (adModel.format.isFullScreen) {
            holder.pangleFullScreenState = PangleFullScreenState.LOADING
        }
        adapter.sendAdEvent(
            "Ad Requested", AdRudderEventType.IN_FEED,
            exploreViewModel.messageModel, pangleAdModel = adModel
        )
    }

    override fun onAdResponseReceived(adModel: PangleAdModel) {
        adapter.sendAdEvent(
            "Ad Response Received", AdRudderEventType.IN_FEED,
            exploreViewModel.messageModel, pangleAdModel = adModel
        )
    }

    override fun onAdError(adModel: PangleAdModel) {
        if (adModel.format.isFullScreen) {
            holder.pangleFullScreenState = PangleFullScreenState.NONE
        }
        adapter.sendAdEvent(
            "Ad Error", AdRudderEventType.IN_FEED,
            exploreViewModel.messageModel, pangleAdModel = adModel
        )
    }

    override fun onFilled(loadedAd: PangleAdManager.LoadedAd) {
        // A fill that arrives after the activity is finishing or destroyed is dropped and never
        // stored on the holder.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.runOnUiThread {
            handlePangleAdLoaded(holder, loadedAd, adapter, videoAdModel, exploreViewModel)
        }
    }

    override fun onExhausted() {
        // Runs directly on the calling thread; unlike a fill, it is not posted to the UI thread.
        exhaustionCallback.invoke()
    }

    companion object {
        // Stores the filled Pangle ad on the holder and starts the matching workflow when the holder
        // is the current one.
        fun handlePangleAdLoaded(
            holder: FeedRTAdapter.ViewHolder,
            loadedAd: PangleAdManager.LoadedAd,
            adapter: FeedRTAdapter,
            videoAdModel: VideoAdModel,
            exploreViewModel: ExploreViewModel,
        ) {
            // Runs before any field is written, so the new model, duration and ad are set after
            // whatever clearPangleAds resets.
            holder.clearPangleAds()
            holder.pangleAdModel = loadedAd.adModel
            holder.pangleAdDurationMs = adapter.pangleAdDuration(videoAdModel)
            // Whether playback is active and this holder is the current one
            val isPlayback = adapter.isPlaybackEnabled
            val posProvider = adapter.currentPositionProvider
            // False when either adapter lambda is null; the ad is then only stored, and no
            // workflow starts here.
            val isCurrentHolder = isPlayback?.invoke() == true &&
                posProvider?.invoke() == holder.absoluteAdapterPosition
            when (loadedAd) {
                is PangleAdManager.LoadedAd.Native -> {
                    holder.pangleNativeAd = loadedAd.ad
                    if (isCurrentHolder) {
                        adapter.startPangleNativeAdWorkflow(holder, exploreViewModel, loadedAd.ad)
                    }
                }

                is PangleAdManager.LoadedAd.Banner -> {
                    holder.pangleBannerAd = loadedAd.ad
                    if (isCurrentHolder) {
                        adapter.startPangleBannerAdWorkflow(holder, exploreViewModel)
                    }
                }

                // Full-screen formats
                else -> {
                    // The state is set to LOADING for every full-screen fill, whatever
                    // onAdRequested or onAdError set before.
                    holder.pangleFullScreenAd = loadedAd
                    holder.pangleFullScreenState = PangleFullScreenState.LOADING
                    if (isCurrentHolder) {
                        adapter.startPangleFullScreenAdWorkflow(holder, exploreViewModel)
                    }
                }
            }
        }
    }
}

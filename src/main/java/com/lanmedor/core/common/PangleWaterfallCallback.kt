/*
 * Relays the events of one Pangle waterfall request for a feed item. The request, response and
 * error callbacks only log analytics events. A fill or an exhausted waterfall is handled on the UI
 * thread, and only while the activity is alive. A filled ad replaces the item's earlier Pangle
 * ads, records its model and display duration, and starts the native or banner workflow when the
 * item is on screen and playing. Exhaustion, or a loaded ad of any other kind, asks
 * VideoAutoPlayManager to load again at the same waterfall index with the retry count raised by
 * one.
 */
package com.lanmedor.core.common

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.AutoplayModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.PangleAdModel
import com.lanmedor.core.data.model.VideoAdModel

class PangleWaterfallCallback(
    private val autoPlayManager: VideoAutoPlayManager,
    private val exploreViewModel: ExploreViewModel,
    private val autoplayModel: AutoplayModel,
    private val videoAdModel: VideoAdModel,
    private val waterfallIndex: Int,
    private val retryCount: Int
) : PangleAdManager.WaterfallCallbacks {
    /**
     * The three logging callbacks run on the calling thread and skip the activity check.
     */
    override fun onAdRequested(adModel: PangleAdModel) {
        autoPlayManager.logAdEvent(
            "Ad Requested",
            AdRudderEventType.IN_FEED,
            exploreViewModel.messageModel,
            pangleAdModel = adModel
        )
    }

    override fun onAdResponseReceived(adModel: PangleAdModel) {
        autoPlayManager.logAdEvent(
            "Ad Response Received",
            AdRudderEventType.IN_FEED,
            exploreViewModel.messageModel,
            pangleAdModel = adModel
        )
    }

    override fun onAdError(adModel: PangleAdModel) {
        autoPlayManager.logAdEvent(
            "Ad Error",
            AdRudderEventType.IN_FEED,
            exploreViewModel.messageModel,
            pangleAdModel = adModel
        )
    }

    override fun onFilled(loadedAd: PangleAdManager.LoadedAd) {
        if (!autoPlayManager.activityContext.isFinishing && !autoPlayManager.activityContext.isDestroyed) {
            autoPlayManager.activityContext.runOnUiThread {
                // Passing this lets the fallback branch reuse onExhausted.
                handlePangleAdLoaded(autoplayModel, loadedAd, autoPlayManager, videoAdModel, this)
            }
        }
    }

    override fun onExhausted() {
        if (!autoPlayManager.activityContext.isFinishing && !autoPlayManager.activityContext.isDestroyed) {
            autoPlayManager.activityContext.runOnUiThread {
                loadNextPangleAd(autoPlayManager, autoplayModel, waterfallIndex, retryCount)
            }
        }
    }

    companion object {
        fun handlePangleAdLoaded(
            autoplayModel: AutoplayModel,
            loadedAd: PangleAdManager.LoadedAd,
            autoPlayManager: VideoAutoPlayManager,
            videoAdModel: VideoAdModel,
            waterfallCallback: PangleWaterfallCallback
        ) {
            // The item's previous Pangle ads are cleared before the new model, duration and ad are
            // stored.
            autoplayModel.clearPangleAds()
            autoplayModel.pangleAdModel = loadedAd.adModel
            // The duration is worked out from the VideoAdModel this callback was built with.
            autoplayModel.pangleAdDurationMs = autoPlayManager.pangleAdDuration(videoAdModel)
            // Native and Banner each store the ad in their own field; any other LoadedAd goes
            // through onExhausted, which checks the activity again and posts a new loadAds call.
            when (loadedAd) {
                is PangleAdManager.LoadedAd.Native -> {
                    autoplayModel.pangleNativeAd = loadedAd.ad
                    if (autoplayModel.isOnScreen && autoplayModel.isPlaying) {
                        autoPlayManager.startPangleNativeAdWorkflow(autoplayModel, loadedAd.ad)
                    }
                }

                is PangleAdManager.LoadedAd.Banner -> {
                    autoplayModel.pangleBannerAd = loadedAd.ad
                    if (autoplayModel.isOnScreen && autoplayModel.isPlaying) {
                        autoPlayManager.startPangleBannerAdWorkflow(
                            autoplayModel,
                            loadedAd.ad,
                            loadedAd.adModel.format
                        )
                    }
                }

                else -> waterfallCallback.onExhausted()
            }
        }

        fun loadNextPangleAd(
            autoPlayManager: VideoAutoPlayManager,
            autoplayModel: AutoplayModel,
            waterfallIndex: Int,
            retryCount: Int
        ) {
            // waterfallIndex goes into the position argument of loadAds and the retry count rises
            // by one, e.g. a callback built with 0 asks again with 1.
            autoPlayManager.loadAds(autoplayModel, waterfallIndex, retryCount + 1)
        }
    }
}

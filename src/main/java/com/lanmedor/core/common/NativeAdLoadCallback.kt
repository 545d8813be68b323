/*
 * Takes the result of one native ad request for one feed item and applies it on the UI thread, but
 * only while the hosting activity is not finishing or destroyed. On success it first tears down
 * any native ad the item already holds. It then stores the new ad with its response metadata, logs
 * a response event, and starts the native-ad workflow when the item is on screen and playing. On
 * failure it asks VideoAutoPlayManager to load again with the retry count raised by one, then
 * records latency and error text on the shared GMAAdModel and logs an error event.
 */
package com.lanmedor.core.common

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.AutoplayModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.GMAAdModel
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback

class NativeAdLoadCallback(
    private val autoPlayManager: VideoAutoPlayManager,
    private val autoplayModel: AutoplayModel,
    private val gmaAdModel: GMAAdModel,
    private val exploreViewModel: ExploreViewModel,
    private val requestStartTimeMs: Long,
    private val adPosition: Int,
    private val retryCount: Int
) : NativeAdLoaderCallback {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Results that arrive after the activity starts closing are dropped, so no state of a dead
        // screen is changed.
        if (!autoPlayManager.activityContext.isFinishing && !autoPlayManager.activityContext.isDestroyed
        ) {
            // Posting to the main thread keeps all model and player changes there, whichever
            // thread the loader calls back on.
            autoPlayManager.activityContext.runOnUiThread {
                handleNativeAdLoaded(
                    autoplayModel = autoplayModel,
                    nativeAd = nativeAd,
                    gmaAdModel = gmaAdModel,
                    autoPlayManager = autoPlayManager,
                    exploreViewModel = exploreViewModel,
                    requestStartTimeMs = requestStartTimeMs
                )
            }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        if (!autoPlayManager.activityContext.isFinishing && !autoPlayManager.activityContext.isDestroyed
        ) {
            autoPlayManager.activityContext.runOnUiThread {
                handleNativeAdFailed(
                    autoPlayManager = autoPlayManager,
                    autoplayModel = autoplayModel,
                    adPosition = adPosition,
                    retryCount = retryCount,
                    gmaAdModel = gmaAdModel,
                    requestStartTimeMs = requestStartTimeMs,
                    adError = adError,
                    exploreViewModel = exploreViewModel
                )
            }
        }
    }

    private companion object {
        fun handleNativeAdLoaded(
            autoplayModel: AutoplayModel,
            nativeAd: NativeAd,
            gmaAdModel: GMAAdModel,
            autoPlayManager: VideoAutoPlayManager,
            exploreViewModel: ExploreViewModel,
            requestStartTimeMs: Long
        ) {
            // The old ad is destroyed and every field tied to it is reset before the new one is
            // stored, so nothing from it is reused for the new ad.
            autoplayModel.nativeAd?.let { previousAd ->
                previousAd.destroy()
                autoplayModel.nativeAd = null
                autoplayModel.videoProgressRunnable?.let {
                    // The pending progress runnable is removed so the handler does not run it
                    // again after its ad is destroyed.
                    autoplayModel.videoProgressHandler.removeCallbacks(it)
                }
                autoplayModel.videoProgressRunnable = null
                autoplayModel.gmaAdModel = null
                autoplayModel.nativeAdBinding = null
            }
            autoplayModel.nativeAd = nativeAd
            // Any exception while reading response metadata stops filling the remaining fields,
            // latency included, yet the ad is still stored and logged.
            try {
                gmaAdModel.adId = nativeAd.responseInfo.responseId
                gmaAdModel.creativeId =
                    nativeAd.responseInfo.responseExtras.getString("creative_id")
                gmaAdModel.lineItemId =
                    nativeAd.responseInfo.responseExtras.getString("line_item_id")
                // Latency counts from the request start, e.g. a request at 2,000 ms answered at
                // 2,480 ms gives 480.
                gmaAdModel.responseLatencyMs = System.currentTimeMillis() - requestStartTimeMs
            } catch (_: Exception) {}
            autoplayModel.gmaAdModel = gmaAdModel
            autoPlayManager.logAdEvent(
                "Ad Response Received",
                AdRudderEventType.IN_FEED,
                exploreViewModel.messageModel,
                gmaAdModel = gmaAdModel
            )
            // When the item is off screen or not playing, the ad is only kept in nativeAd and
            // nothing starts here.
            if (autoplayModel.isOnScreen && autoplayModel.isPlaying) {
                autoPlayManager.startNativeAdWorkflow(autoplayModel, nativeAd)
            }
        }

        fun handleNativeAdFailed(
            autoPlayManager: VideoAutoPlayManager,
            autoplayModel: AutoplayModel,
            adPosition: Int,
            retryCount: Int,
            gmaAdModel: GMAAdModel,
            requestStartTimeMs: Long,
            adError: LoadAdError,
            exploreViewModel: ExploreViewModel
        ) {
            // The next request is issued before the failure is logged, for the same model and
            // position with retryCount + 1; this method sets no retry limit itself.
            autoPlayManager.loadAds(autoplayModel, adPosition, retryCount + 1)
            gmaAdModel.responseLatencyMs = System.currentTimeMillis() - requestStartTimeMs
            // Stores the response info as text, or null when the error has none.
            gmaAdModel.adLoadError = adError.responseInfo?.toString()
            autoPlayManager.logAdEvent(
                "Ad Error",
                AdRudderEventType.IN_FEED,
                exploreViewModel.messageModel,
                gmaAdModel = gmaAdModel
            )
        }
    }
}

/*
 * Takes the result of one banner ad request for one feed item and applies it on the UI thread, but
 * only while the hosting activity is not finishing or destroyed. A successful load stores the ad
 * and its response metadata on the item's AutoplayModel and logs a response event. It then starts
 * the display-ad workflow if the item is on screen and playing. A failure asks
 * VideoAutoPlayManager to load again with the retry count raised by one, then records latency and
 * error details on the same GMAAdModel and logs an error event. Start time, position and retry
 * count are fixed for the request this callback was built for.
 */
package com.lanmedor.core.common

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.AutoplayModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.GMAAdModel
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

class BannerAdLoadCallback(
    private val autoPlayManager: VideoAutoPlayManager,
    private val autoplayModel: AutoplayModel,
    private val gmaAdModel: GMAAdModel,
    private val exploreViewModel: ExploreViewModel,
    private val requestStartTimeMs: Long,
    private val adPosition: Int,
    private val retryCount: Int
) : AdLoadCallback<BannerAd> {
    override fun onAdLoaded(ad: BannerAd) {
        // A callback can arrive after the activity has begun closing; it is then dropped, so no
        // model or player of a dead screen is touched.
        if (!autoPlayManager.activityContext.isFinishing && !autoPlayManager.activityContext.isDestroyed
        ) {
            // runOnUiThread moves the handling to the main thread, where the model and player are
            // changed; called from the main thread it runs at once.
            autoPlayManager.activityContext.runOnUiThread {
                handleBannerAdLoaded(
                    autoplayModel = autoplayModel,
                    ad = ad,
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
                handleBannerAdFailed(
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
        fun handleBannerAdLoaded(
            autoplayModel: AutoplayModel,
            ad: BannerAd,
            gmaAdModel: GMAAdModel,
            autoPlayManager: VideoAutoPlayManager,
            exploreViewModel: ExploreViewModel,
            requestStartTimeMs: Long,
        ) {
            autoplayModel.displayAd = ad
            // An exception while reading response metadata stops filling the remaining fields,
            // latency included, but the ad stays stored and the event is still logged.
            try {
                gmaAdModel.adId = ad.responseInfo.responseId
                gmaAdModel.creativeId =
                    ad.responseInfo.responseExtras.getString("creative_id")
                gmaAdModel.lineItemId =
                    ad.responseInfo.responseExtras.getString("line_item_id")
                // Latency is the time since the request started, e.g. a start at 1,000 ms and a
                // load at 1,350 ms gives 350.
                gmaAdModel.responseLatencyMs = System.currentTimeMillis() - requestStartTimeMs
            } catch (_: Exception) {
            }
            autoplayModel.gmaAdModel = gmaAdModel
            autoPlayManager.logAdEvent(
                "Ad Response Received",
                AdRudderEventType.IN_FEED,
                exploreViewModel.messageModel,
                gmaAdModel = gmaAdModel
            )
            // If the item is off screen or not playing, the ad is only kept in displayAd and no
            // workflow starts here.
            if (autoplayModel.isOnScreen && autoplayModel.isPlaying) {
                autoPlayManager.startDisplayAdWorkflow(autoplayModel)
            }
        }

        fun handleBannerAdFailed(
            autoPlayManager: VideoAutoPlayManager,
            autoplayModel: AutoplayModel,
            adPosition: Int,
            retryCount: Int,
            gmaAdModel: GMAAdModel,
            requestStartTimeMs: Long,
            adError: LoadAdError,
            exploreViewModel: ExploreViewModel
        ) {
            // The next request goes out before the failure is logged, for the same model and
            // position with retryCount + 1; this method sets no retry limit itself.
            autoPlayManager.loadAds(autoplayModel, adPosition, retryCount + 1)
            gmaAdModel.responseLatencyMs = System.currentTimeMillis() - requestStartTimeMs
            // Holds the response info as text, or null when the error carries none.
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

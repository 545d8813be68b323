package com.lanmedor.core.common

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.AutoplayModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.VideoAdModel

/**
 * Handles an ad request for a feed item: loads the ad into the item's player
 * and logs the request event.
 */
class VideoAdRequestHandler(
    private val autoPlayManager: VideoAutoPlayManager,
    private val autoplayModel: AutoplayModel,
    private val exploreViewModel: ExploreViewModel,
) : (VideoAdModel, Int, Int) -> Unit {

    override fun invoke(videoAdModel: VideoAdModel, adPosition: Int, retryCount: Int) {
        dispatchAdRequest(videoAdModel, adPosition, retryCount)
    }

    /**
     * Runs the ad request on the UI thread, unless the activity is finishing or destroyed.
     */
    fun dispatchAdRequest(videoAdModel: VideoAdModel, adPosition: Int, retryCount: Int) {
        // Skips the request once the activity is finishing or destroyed, so no player work is
        // posted to a dying screen.
        if (autoPlayManager.activityContext.isFinishing || autoPlayManager.activityContext.isDestroyed) return
        // Player loading and event logging must run on the UI thread, so callers on any thread are
        // marshalled here.
        autoPlayManager.activityContext.runOnUiThread {
            requestAdAndTrack(
                autoPlayManager, autoplayModel, videoAdModel,
                adPosition, retryCount, exploreViewModel,
            )
        }
    }

    private companion object {
        /**
         * Loads the ad URL of [videoAdModel] into the player, keeping its current
         * play-when-ready state, and logs the "Ad Requested" event.
         */
        fun requestAdAndTrack(
            manager: VideoAutoPlayManager,
            autoplayModel: AutoplayModel,
            videoAdModel: VideoAdModel,
            adPosition: Int,
            retryCount: Int,
            exploreViewModel: ExploreViewModel,
        ) {
            val adUrl = videoAdModel.adsUrl
            // Passes the current playWhenReady so loading the ad neither starts nor pauses
            // playback; a null player counts as false.
            manager.loadAdIntoPlayer(
                autoplayModel, adUrl, adPosition, retryCount,
                autoplayModel.player?.playWhenReady == true, videoAdModel,
            )
            // The event is logged after the load call, once per request, regardless of whether the
            // ad later plays.
            manager.logAdEvent(
                "Ad Requested", AdRudderEventType.IN_FEED,
                exploreViewModel.messageModel, videoAdModel,
            )
        }
    }
}

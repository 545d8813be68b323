/*
 * Wraps ad loading as a callable that takes an ad model, a feed position and a retry count, so it
 * can be passed wherever a (GMAAdModel, Int, Int) -> Unit is expected. When the ad has a tag id
 * and the player view is wider than 144 dp, it asks the manager's background ad manager for a
 * native ad sized to the player view, then logs an "Ad Requested" in-feed event. Otherwise it
 * calls the manager's loadAds again on the UI thread with the retry count raised by one.
 */
package com.lanmedor.core.common

import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.AutoplayModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.GMAAdModel

class AdLoadLambda(
    private val autoplayModel: AutoplayModel,
    private val manager: VideoAutoPlayManager,
    private val exploreViewModel: ExploreViewModel
) : (GMAAdModel, Int, Int) -> Unit {

    override fun invoke(adModel: GMAAdModel, adPosition: Int, retryCount: Int) {
        loadAd(adModel, adPosition, retryCount)
    }

    private fun loadAd(gmaAdModel: GMAAdModel, adPosition: Int, retryCount: Int) {
        val tagId = gmaAdModel.tagId
        // A null tag id ends the call silently, with no request, no log and no retry.
        if (tagId != null) {
            // Taken before the request and handed to the callback together with the position and
            // retry count.
            val adLoadStartTimestamp = System.currentTimeMillis()
            if (Utility.pxToDp(autoplayModel.playerView.width, manager.activityContext) > 144.0f) {
                manager.bgAdManager?.loadNativeAd(
                    tagId, autoplayModel.playerView.width,
                    autoplayModel.playerView.height, SDKSettings.getInfeedPreferredAspectRatio(
                        manager.epIdentityModel
                    ),
                    NativeAdLoadCallback(
                        manager,
                        autoplayModel,
                        gmaAdModel,
                        exploreViewModel,
                        adLoadStartTimestamp,
                        adPosition,
                        retryCount
                    )
                )
                manager.logAdEvent(
                    "Ad Requested",
                    AdRudderEventType.IN_FEED,
                    exploreViewModel.messageModel, gmaAdModel = gmaAdModel
                )
            } else {
                //retry logic
                if (!manager.activityContext.isFinishing && !manager.activityContext.isDestroyed) {
                    // The retry is skipped when the activity is finishing or destroyed. No upper
                    // limit on retryCount is checked here.
                    manager.activityContext.runOnUiThread {
                        retryAdLoad(manager,autoplayModel, adPosition, retryCount)
                    }
                }
            }
        }
    }
    companion object {
        private fun retryAdLoad(manager: VideoAutoPlayManager, autoplayModel: AutoplayModel, adPosition: Int, retryCount: Int) {
            manager.loadAds(autoplayModel, adPosition, retryCount + 1)
        }
    }
}

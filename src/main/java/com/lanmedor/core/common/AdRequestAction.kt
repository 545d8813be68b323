/*
 * Swaps the in-feed autoplay player over to an ad taken from the message's ad configuration
 * whenever this no-argument callback is invoked. The activity is checked first, then the work
 * moves to the UI thread, where the ad URL is read and a non-empty URL is required. The playing
 * state is recorded before the player is cleared, and the ad is then loaded through the manager
 * with an "Ad Requested" event logged.
 */
package com.lanmedor.core.common

import android.text.TextUtils
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.AutoplayModel
import com.lanmedor.core.data.model.ExploreViewModel

public class AdRequestAction(
    private val videoAutoPlayManager: VideoAutoPlayManager,
    private val exploreViewModel: ExploreViewModel,
    private val autoplayModel: AutoplayModel
) : () -> Unit {

    override fun invoke() {
        postAdRequest()
    }

    private fun postAdRequest() {
        val activity = videoAutoPlayManager.activityContext
        // Nothing is posted when the activity is finishing or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.runOnUiThread {
                if (exploreViewModel.messageModel?.adConfigModel != null &&
                    !TextUtils.isEmpty(exploreViewModel.messageModel?.adConfigModel?.adsURL)
                ) {
                    // This must be read before clearPlayer runs, because clearing would lose it. A
                    // null player counts as not playing.
                    val isPlaying = (autoplayModel.player != null && autoplayModel.player?.playWhenReady == true)
                    autoplayModel.clearPlayer()
                    videoAutoPlayManager.loadAdIntoPlayer(
                        autoplayModel = autoplayModel,
                        adUrl = exploreViewModel.messageModel?.adConfigModel?.adsURL,
                        spIndex = -1,
                        autoPlay = isPlaying,
                        playWhenReady = true
                    )
                    videoAutoPlayManager.logAdEvent(
                        eventName = "Ad Requested",
                        eventType = AdRudderEventType.IN_FEED,
                        messageModel = exploreViewModel.messageModel
                    )
                }
            }
        }
    }
}

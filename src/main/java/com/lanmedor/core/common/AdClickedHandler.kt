/*
 * Acts as a no-argument function value, so it can be passed wherever a () -> Unit callback is
 * expected, and it reads the autoplay item at each call.
 */
package com.lanmedor.core.common

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.AutoplayModel

// Logs an in-feed "Ad Clicked" event for the given autoplay item.
class AdClickedHandler(private val autoplayModel: AutoplayModel, private val videoAutoPlayManager: VideoAutoPlayManager):
    () -> Unit {

    override fun invoke() {
        // Each invocation logs a new event, with no guard here against duplicates if the callback
        // fires twice.
        videoAutoPlayManager.logAdEvent(
            "Ad Clicked",
            AdRudderEventType.IN_FEED,
            VideoAutoPlayManager.getMessage(autoplayModel.video),
            gmaAdModel = autoplayModel.gmaAdModel
        )
    }
}

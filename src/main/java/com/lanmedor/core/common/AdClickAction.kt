/*
 * Serves as a no-argument callback that, on each call, logs an "Ad Clicked" in-feed event with the
 * model's video message and ad through the manager.
 */
package com.lanmedor.core.common

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.AutoplayModel

class AdClickAction(
    private val manager: VideoAutoPlayManager,
    private val model: AutoplayModel
) : () -> Unit {
    override fun invoke() {
        val eventName = "Ad Clicked"
        val message = VideoAutoPlayManager.getMessage(model.video)
        manager.logAdEvent(eventName, AdRudderEventType.IN_FEED, message, gmaAdModel = model.gmaAdModel)
    }
}

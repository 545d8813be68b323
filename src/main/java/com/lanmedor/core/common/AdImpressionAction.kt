/*
 * Serves as a no-argument callback that, on each call, logs an "Ad Impression" in-feed event with
 * the model's video message and ad through the manager.
 */
package com.lanmedor.core.common

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.AutoplayModel

class AdImpressionAction(
    private val model: AutoplayModel,
    private val manager: VideoAutoPlayManager
) : () -> Unit {
    override fun invoke() {
        manager.logAdEvent(
            "Ad Impression",
            AdRudderEventType.IN_FEED,
            VideoAutoPlayManager.getMessage(model.video),
            gmaAdModel = model.gmaAdModel
        )
    }
}

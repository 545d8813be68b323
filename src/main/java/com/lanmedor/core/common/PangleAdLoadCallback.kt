package com.lanmedor.core.common

import com.lanmedor.core.data.model.AutoplayModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.VideoAdModel

/**
 * Adapts the three-argument ad-load callback by binding this feed item's player and view model.
 */
public class PangleAdLoadCallback(
    private val videoAutoPlayManager: VideoAutoPlayManager,
    private val autoplayModel: AutoplayModel,
    private val exploreViewModel: ExploreViewModel
) : (VideoAdModel, Int, Int) -> Unit {
    /**
     * The position and retry count are forwarded unchanged, so the manager receives the same
     * waterfall position and retry count.
     */
    override fun invoke(videoAdModel: VideoAdModel, adPosition: Int, retryCount: Int) {
        videoAutoPlayManager.loadPangleAd(
            autoplayModel,
            exploreViewModel,
            videoAdModel,
            adPosition,
            retryCount
        )
    }
}

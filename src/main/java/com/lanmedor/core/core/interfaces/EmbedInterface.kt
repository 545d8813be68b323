package com.lanmedor.core.core.interfaces

import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LoopsModel

/**
 * Callbacks for loading embed data and feed pages.
 */
interface EmbedInterface {
    fun onEmbedDataLoaded(model: Any?)
    fun onEmbedFeedLoaded(
        feedList: java.util.ArrayList<ExploreViewModel>,
        isNewFeed: Boolean,
        isRefresh: Boolean = false
    )

    /**
     * Optional; implementers may ignore an empty feed.
     */
    fun onEmbedFeedEmpty() {}

    fun shouldLoadBrandFeed()

    fun noNetwork()

    /**
     * The refresh and configuration-failure flags default to false when omitted.
     */
    fun onEmbedFailure(
        isNewFeed: Boolean,
        isRefresh: Boolean = false,
        isFeedConfigurationFailed: Boolean = false
    )

    /**
     * Asks the host to scroll to playIndex, optionally starting playback.
     */
    fun scroll(playIndex: Int, isVideoPlay: Boolean)

    /**
     * Optional hook to sync the host screen with a deeplink video.
     * The default implementation does nothing.
     */
    fun syncWithDeepLink(
        video: ExploreViewModel,
        isVideoPlay: Boolean
    ) {
    }
}

package com.lanmedor.core.ui.adapter

import com.lanmedor.core.common.PangleAdManager
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.PangleFullScreenState
import com.lanmedor.core.data.model.ExploreViewModel
import kotlin.jvm.internal.Ref

/**
 * Runs when a full-screen ad closes. It marks the ad consumed, logs one event, then queues the
 * resume step instead of running it inline.
 */
class AdCompletedAction(
    private val viewHolder: FeedRTAdapter.ViewHolder,
    private val loadedAd: PangleAdManager.LoadedAd,
    private val rewarded: Ref.BooleanRef,
    private val exploreModel: ExploreViewModel,
    private val feedAdapter: FeedRTAdapter
) : () -> Unit {
    override fun invoke() {
        // The state is set first so that later checks on this holder see the ad as already shown.
        viewHolder.pangleFullScreenState = PangleFullScreenState.CONSUMED
        // The rewarded flag is a shared reference, so this reads its value at call time, after the
        // ad callbacks may have changed it.
        val adType = if (loadedAd is PangleAdManager.LoadedAd.Rewarded && !rewarded.element) "Ad Skipped" else "Ad Completed"
        feedAdapter.sendAdEvent(adType, AdRudderEventType.IN_FEED, exploreModel.messageModel, pangleAdModel = loadedAd.adModel)
        val action = AdResumePlaybackAction(feedAdapter, viewHolder, exploreModel)
        // The resume step is queued through the adapter instead of being called directly, so the
        // adapter decides when it runs.
        feedAdapter.enqueueAction(action)
    }
}

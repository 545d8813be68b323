/*
 * Runs as a no-argument callback after the current feed item changes. It asks the fragment to play
 * video in the given player view and refresh the tap icon, then handles ad items. An ad item held
 * in a FeedRTAdapter view holder starts the native ad workflow first, otherwise the display ad
 * workflow, and cancels its ad timer when neither ad is loaded.
 */
package com.lanmedor.core.ui.fragment

import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter

/**
 * Invoked after the current item changed. Starts video playback and, for ad items, the ad workflow.
 * */
class CurrentItemChangeLambda(
    private val fragment: FeedAbstractFragment,
    private val playerView: PlayerView,
    private val exploreModel: ExploreViewModel,
    private val viewHolder: RecyclerView.ViewHolder
): () -> Unit {
    override fun invoke() {
        fragment.playVideoFromOnCurrentItemChanged(playerView)
        fragment.setInitialTapIconIfNeeded()

        // The `===` compares the enum by identity, and the `is` check smart-casts the holder so
        // its ad fields can be read.
        if (exploreModel.type === ExploreVideoType.ADS && viewHolder is FeedRTAdapter.ViewHolder) {
            if (viewHolder.nativeAd != null) {
                viewHolder.nativeAd?.let { fragment.adapter?.startNativeAdWorkflow(viewHolder, exploreModel, it) }
            } else if (viewHolder.displayAd != null) {
                fragment.adapter?.startDisplayAdWorkflow(viewHolder, exploreModel)
            } else {
                // With no ad loaded on the holder, any pending ad countdown is stopped.
                viewHolder.adTimer?.cancel()
            }
        }
    }
}

/*
 * Function object that restores the feed row after an ad and may then restart its player.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.data.model.ExploreViewModel

class AdResumePlaybackAction(
    private val feedAdapter: FeedRTAdapter,
    private val viewHolder: FeedRTAdapter.ViewHolder,
    private val exploreModel: ExploreViewModel
) : () -> Unit {
    override fun invoke() {
        feedAdapter.resetUIAfterAds(viewHolder, exploreModel, viewHolder.absoluteAdapterPosition)
        // Playback resumes only when no listener reports moving past this card (a null listener
        // counts as no), the enabled provider returns true, and the holder sits at the current
        // position.
        if (feedAdapter.adapterListener?.isMovingPastAdCard(viewHolder.absoluteAdapterPosition) != true &&
            feedAdapter.isPlaybackEnabled?.invoke() == true &&
            feedAdapter.currentPositionProvider?.invoke() == viewHolder.absoluteAdapterPosition
        ) {
            viewHolder.player?.volume = GenuinAudioManager.getPlayerVolume()
            viewHolder.player?.playWhenReady = true
        }
    }
}

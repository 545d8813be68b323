/*
 * Defers starting a feed item until its player surface exists, then hands off to
 * CurrentItemChangeLambda.
 */
package com.lanmedor.core.ui.fragment

import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.common.Utility
import com.lanmedor.core.data.model.ExploreViewModel

/**
 * Starts the item of [model] (its clip, or the ad of an ad page) once the surface of [playerView]
 * is ready, if the feed still shows that item when the surface arrives.
 */
internal class SurfaceReadyCallback(
    private val fragment: FeedAbstractFragment,
    private val playerView: PlayerView,
    private val model: ExploreViewModel,
    private val holder: RecyclerView.ViewHolder?
) : Utility.SurfaceTextureCallback {
    override fun onSurfaceReady() {
        // The surface may arrive after the fragment was detached, paused or told not to play; any
        // of these stops here.
        if (!fragment.isAdded || !fragment.shouldPlayVideo() || fragment.isPaused) return
        val position = fragment.feedViewPager.currentItem
        // The identity checks make sure the pager still shows this exact holder and model; a null
        // holder never starts anything.
        if (holder != null && fragment.feedViewPager.getViewHolder(position) === holder && fragment.feedItems.getOrNull(position) === model) {
            CurrentItemChangeLambda(fragment, playerView, model, holder).invoke()
        }
    }
}

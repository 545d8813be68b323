/*
 * Forwards a video ad model, with its index and position, to the adapter's Pangle ad loading for
 * the bound cell and model, adding no logic of its own.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.VideoAdModel

internal class VideoAdLoadLambda(
    private val adapter: FeedRTAdapter,
    private val holder: FeedRTAdapter.ViewHolder,
    private val model: ExploreViewModel
) : (VideoAdModel, Int, Int) -> Unit {
    override fun invoke(videoAdModel: VideoAdModel, index: Int, position: Int) {
        adapter.loadPangleAd(holder, model, videoAdModel, index, position)
    }
}

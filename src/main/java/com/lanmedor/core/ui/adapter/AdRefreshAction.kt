/*
 * Function object that clears the ad UI at the holder's current adapter position and then requests
 * a new ad for it, flagged as a refresh.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.data.model.ExploreViewModel

class AdRefreshAction(
    private val feedAdapter: FeedRTAdapter,
    private val viewHolder: FeedRTAdapter.ViewHolder,
    private val exploreModel: ExploreViewModel
) : () -> Unit {
    override fun invoke() {
        feedAdapter.resetUIAfterAds(viewHolder, exploreModel, viewHolder.absoluteAdapterPosition)
        feedAdapter.requestAd(viewHolder, exploreModel, refresh = true)
    }
}

/*
 * Function object that starts the ad timer for the holder, using the ad duration in milliseconds
 * that the holder holds when invoked.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.data.model.ExploreViewModel

class StartAdTimerAction(
    private val feedAdapter: FeedRTAdapter,
    private val viewHolder: FeedRTAdapter.ViewHolder,
    private val exploreModel: ExploreViewModel
) : () -> Unit {
    override fun invoke() {
        feedAdapter.startAdTimer(viewHolder, exploreModel, viewHolder.pangleAdDurationMs)
    }
}

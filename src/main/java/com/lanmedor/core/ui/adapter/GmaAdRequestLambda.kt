/*
 * Loads a Google Mobile Ads banner into a feed cell's banner view, sized to the screen in
 * density-independent units, and reports the request. It stops early when the adapter has no
 * activity or the ad model has no tag id. The load result goes to BannerAdLoadCallback along with
 * the start time, index and position.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.GMAAdModel

internal class GmaAdRequestLambda(
    private val adapter: FeedRTAdapter,
    private val holder: FeedRTAdapter.ViewHolder,
    private val model: ExploreViewModel
) : (GMAAdModel, Int, Int) -> Unit {
    override fun invoke(gmaAdModel: GMAAdModel, index: Int, position: Int) {
        val activity = adapter.activity ?: return
        val gmaAdUnitId = gmaAdModel.tagId ?: return

        val displayMetrics = activity.resources.displayMetrics
        // Pixels divided by density give dp; for example, 1080 px at density 2.75 gives 392.
        val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
        val adHeight = (displayMetrics.heightPixels / displayMetrics.density).toInt()
        val startTime = System.currentTimeMillis()

        adapter.adManager?.loadDisplayAd(
            activity,
            holder.bannerAdView,
            gmaAdUnitId,
            adWidth,
            adHeight,
            BannerAdLoadCallback(
                activity,
                holder,
                gmaAdModel,
                adapter,
                model,
                startTime,
                index,
                position
            )
        )
        // This event is sent even when adManager is null and no load started.
        adapter.sendAdEvent("Ad Requested", AdRudderEventType.IN_FEED, model.messageModel, null, gmaAdModel)
    }
}

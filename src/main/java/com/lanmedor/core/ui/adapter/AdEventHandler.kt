/*
 * Turns IMA ad events for a feed cell into player changes and a tracking callback. For a
 * positioned ad, LOADED moves the cell's view onto the ad player, and STARTED or COMPLETED on the
 * last ad of a pod moves to the next ad. Every event, including stream ads at -1, then goes to the
 * callback.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel
import com.google.ads.interactivemedia.v3.api.AdEvent

internal class AdEventHandler(
    private val adPosition: Int,
    private val holder: FeedRTAdapter.ViewHolder,
    private val adapter: FeedRTAdapter,
    private val model: ExploreViewModel,
    private val callback: AdEventCallback,
    private val fromStream: Boolean
) : (AdEvent) -> Unit {
    override fun invoke(event: AdEvent) {
        if (adPosition != -1) {
            val type = event.type
            when (type) {
                AdEvent.AdEventType.LOADED -> {
                    // Switch the view over to the ad player
                    holder.isSwappingPlayer = true
                    adapter.releasePlayerOnly(holder)

                    holder.player = holder.adPlayer
                    holder.binding.videoView.player = holder.player
                    val listener = holder.playerListener
                    val p = holder.player
                    if (listener != null && p != null) p.addListener(listener)

                    // Playback starts only when the adapter allows it and this cell is the current
                    // one; a null provider gives false.
                    holder.player?.playWhenReady = adapter.isPlaybackEnabled?.invoke() == true && adapter.currentPositionProvider?.invoke() == holder.absoluteAdapterPosition
                    holder.isSwappingPlayer = false
                }
                AdEvent.AdEventType.STARTED, AdEvent.AdEventType.COMPLETED -> {
                    // Compares the pod's total with this ad's position, so ad 2 of 2 triggers
                    // playNextAd and ad 1 of 2 does not.
                    if (event.ad?.adPodInfo?.let { it.totalAds == it.adPosition } == true) adapter.playNextAd(holder, model, true)
                }
                else -> {}
            }
        }
        callback.onAdEvent(event, if (adPosition == -1 && !fromStream) AdRudderEventType.IN_STREAM else AdRudderEventType.IN_FEED)
    }
}

/*
 * Handles ad events for one autoplay item. At a feed position, a started ad replaces the item's
 * content player with its ad player, and the end of the last ad in a pod tells the manager the
 * video ended. Every event, at any position, is then passed to the callback with its placement
 * type.
 */
package com.lanmedor.core.common

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.AutoplayModel
import com.google.ads.interactivemedia.v3.api.AdEvent

/**
 * Handles ad events of an autoplay item's ad player and reports them through the callback.
 */
class AutoplayAdEventHandler(
    private val feedPosition: Int,
    private val model: AutoplayModel,
    private val manager: VideoAutoPlayManager,
    private val callback: AdEventCallback,
    private val forceInFeed:Boolean
) : (AdEvent) -> Unit {

    override fun invoke(event: AdEvent) {
        if (feedPosition != -1) {
            when (event.type) {
                AdEvent.AdEventType.STARTED -> {
                    model.isSwappingPlayer = true
                    // The play state is read before clearPlayerOnly, so the ad player continues
                    // playing or paused just as the content player was.
                    val wasPlaying = model.player?.playWhenReady ?: false
                    model.clearPlayerOnly()
                    model.player = model.adPlayer
                    model.playerView.player = model.player

                    val listener = model.playerListener
                    val currentPlayer = model.player
                    if (listener != null && currentPlayer != null) {
                        // Add listener to the player
                        currentPlayer.addListener(listener)
                    }
                    model.player?.playWhenReady = wasPlaying

                    // Only an item that is on screen and playing becomes the manager's active
                    // player and has its volume applied.
                    if (model.isOnScreen && model.isPlaying) {
                        manager.activePlayer = model
                        manager.applyVolume()
                    }
                    model.isSwappingPlayer = false
                }
                AdEvent.AdEventType.COMPLETED, AdEvent.AdEventType.SKIPPED -> {
                    // At adPosition 2 of totalAds 2 the pod is finished and the manager is told;
                    // after ad 1 of 2 nothing happens here.
                    val adPodInfo = event.ad?.adPodInfo

                    // Only when this is the last ad of the pod
                    if (adPodInfo != null && adPodInfo.adPosition == adPodInfo.totalAds) {
                        manager.onVideoEnded(true)
                    }
                }
                else -> {
                }
            }
        }
        // IN_STREAM only for position -1 without forceInFeed; every other case reports IN_FEED.
        val type=if (feedPosition == -1&&!forceInFeed) AdRudderEventType.IN_STREAM else AdRudderEventType.IN_FEED
        callback.invoke(event,type)
    }
}

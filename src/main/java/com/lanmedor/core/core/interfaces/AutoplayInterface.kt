package com.lanmedor.core.core.interfaces

import com.lanmedor.core.data.model.MessageModel

/**
 * Callbacks keyed by adapter position for ad and video autoplay events.
 */
interface AutoplayInterface {
    /**
     * Called when an ad starts playing.
     */
    fun onAdStarted(
        messageModel: MessageModel?,
        pos: Int,
        adPodInfo: com.google.ads.interactivemedia.v3.api.AdPodInfo?,
        isNativeAd: Boolean,
        isBannerAd: Boolean,
        adType: com.lanmedor.core.core.enums.AdRudderEventType
    )

    /**
     * Called as the ad progresses with remaining time in milliseconds.
     */
    fun onAdProgress(pos: Int, remainingMillis: Int)

    /**
     * Ad lifecycle callbacks, each identifying the item by its position.
     */
    fun onAdCompleted(pos: Int)
    fun onAdClicked(pos: Int)
    fun onAdResumed(pos: Int)
    fun onAdPaused(pos: Int)
    fun onVideoFocused(pos: Int)
    fun onVideoLinkOut(pos: Int)
    /**
     * Returns whether the item at the position should play with sound.
     */
    fun requireVolume(pos: Int): Boolean
    fun autoScroll(pos: Int)

    /**
     * Marks the video at [pos] as completed.
     */
    fun markVideoCompleted(pos: Int)

    /**
     * Clears the completed mark of the video at [pos].
     */
    fun unmarkVideoCompleted(pos: Int)
}

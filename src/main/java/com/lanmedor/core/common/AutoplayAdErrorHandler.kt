/*
 * Reacts to an ad load error for one autoplay item. At a feed position it tears down the ad player
 * and asks the manager to load ads again with a higher retry count. At position -1 it runs the
 * completion fallback instead. In both cases it records the error text and logs an "Ad Error"
 * event.
 */
package com.lanmedor.core.common

import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.AutoplayModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.VideoAdModel
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import kotlin.jvm.internal.Ref

/**
 * Handles ad load errors of an autoplay item and reports them.
 */
class AutoplayAdErrorHandler(
    private val feedPosition: Int,
    private val model: AutoplayModel,
    private val adRef: Ref.ObjectRef<Any?>,
    private val loaderRef: Ref.ObjectRef<Any?>,
    private val manager: VideoAutoPlayManager,
    private val retryCount: Int,
    private val fallbackAction: AutoplayAdCompletionHandler,
    private val feedMessage: MessageModel?,
    private val streamAd: VideoAdModel?,
    private val inFeedFlag:Boolean
) : (AdErrorEvent) -> Unit {

    override fun invoke(event: AdErrorEvent) {

        if (feedPosition != -1) {
            model.clearAdPlayer()
            adRef.element = null
            loaderRef.element = null
            // Each retry passes retryCount + 1, so the manager knows how many attempts came
            // before.
            manager.loadAds(model, feedPosition, retryCount + 1)
        } else {
            fallbackAction.invoke()
        }

        if (feedPosition == -1) {
            feedMessage?.setAdLoadError(event.toString())
        } else {
            streamAd?.adLoadError = event.toString()
        }
        // IN_STREAM only when feedPosition is -1 and inFeedFlag is false; -1 with the flag set
        // still logs IN_FEED.
        val type=if (feedPosition == -1&&!inFeedFlag) AdRudderEventType.IN_STREAM else AdRudderEventType.IN_FEED
        manager.logAdEvent("Ad Error",type,feedMessage,streamAd)
    }
}

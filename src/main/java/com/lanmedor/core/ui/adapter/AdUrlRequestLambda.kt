/*
 * Requests the stream ad from the model's ad URL for one feed cell, posted on the UI thread while
 * the adapter's activity is alive. Any current player is released first, and its content position
 * is passed to loadAd as currentAdPosTime.
 */
package com.lanmedor.core.ui.adapter

import android.text.TextUtils
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ExploreViewModel

internal class AdUrlRequestLambda(
    private val adapter: FeedRTAdapter,
    private val model: ExploreViewModel,
    private val holder: FeedRTAdapter.ViewHolder
) : () -> Unit {
    override fun invoke() {
        postRequest()
    }

    private fun postRequest() {
        val activity = adapter.activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        activity.runOnUiThread { requestAd(model, holder, adapter) }
    }

    companion object {
        internal fun requestAd(model: ExploreViewModel, holder: FeedRTAdapter.ViewHolder, adapter: FeedRTAdapter) {
            // An empty or null URL ends the request before any player is released.
            if (TextUtils.isEmpty(model.adURL)) return

            // 50 is the fallback when there is no player or its position is null.
            var currentAdPosTime = 50L
            if (holder.player != null) {
                currentAdPosTime = holder.player?.contentPosition ?: 50L
                adapter.releasePlayer(holder)
            }

            adapter.loadAd(
                holder, model, model.adURL, -1,
                autoPlay = adapter.currentPositionProvider?.invoke() == holder.absoluteAdapterPosition,
                currentAdPosTime = currentAdPosTime,
                fromStream = true
            )
            adapter.sendAdEvent("Ad Requested", AdRudderEventType.IN_FEED, messageModel = model.messageModel)
        }
    }
}

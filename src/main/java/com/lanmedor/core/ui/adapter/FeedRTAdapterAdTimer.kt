/*
 * Counts down an ad's display time on a feed item: each one-second tick writes the time left into
 * the ad's duration label, and finishing swipes the feed onward. Both callbacks run on the UI
 * thread of the adapter's activity and are skipped if that activity is null.
 */
package com.lanmedor.core.ui.adapter

import android.annotation.SuppressLint
import android.os.CountDownTimer

import com.lanmedor.core.common.Utility
import com.lanmedor.core.data.model.ExploreViewModel

internal class FeedRTAdapterAdTimer(
    millisInFuture: Long,
    private val adapter: FeedRTAdapter,
    private val holder: FeedRTAdapter.ViewHolder,
    private val model: ExploreViewModel
) : CountDownTimer(millisInFuture, 1000) {

    private fun updateAdDuration(millisUntilFinished: Long, holder: FeedRTAdapter.ViewHolder) {
        // Integer division drops the partial second, so one is added: 9400 ms left shows as 9 + 1
        // = 10 seconds.
        val secondsLeft = (millisUntilFinished / 1000).toInt() + 1
        val duration = " • ${Utility.formatMinutesSeconds(secondsLeft)}"
        if (holder.nativeAd != null && holder.nativeAdBinding != null) {
            holder.nativeAdBinding?.adDuration?.text = duration
        } else {
            holder.binding.adDuration.text = duration
        }
    }

    private fun autoSwipeAfterAd(
        adapter: FeedRTAdapter,
        holder: FeedRTAdapter.ViewHolder,
        model: ExploreViewModel
    ) {
        // Swipes only if this holder is still the current item, so an ad that has been scrolled
        // away does not move the feed.
        if (adapter.currentPositionProvider?.invoke() == holder.absoluteAdapterPosition) {
            Utility.showLog("AdTimer", "10s finished - Auto-swiping")
            adapter.resetUIAfterAds(holder, model, holder.absoluteAdapterPosition)
            adapter.autoSwipe(holder, model, true)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        adapter.activity?.runOnUiThread {
            updateAdDuration(millisUntilFinished, holder)
        }
    }

    override fun onFinish() {
        adapter.activity?.runOnUiThread {
            autoSwipeAfterAd(adapter, holder, model)
        }
    }
}

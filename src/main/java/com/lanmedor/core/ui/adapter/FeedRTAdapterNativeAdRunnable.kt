/*
 * Refreshes a native video ad's remaining-time label once per second from the ad's media duration
 * and current position, then reposts itself on the holder's progress handler. The loop keeps
 * running until this runnable is removed from that handler.
 */
package com.lanmedor.core.ui.adapter

import android.annotation.SuppressLint

import com.lanmedor.core.common.Utility
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd

internal class FeedRTAdapterNativeAdRunnable(
    private val nativeAd: NativeAd,
    private val adapter: FeedRTAdapter,
    private val holder: FeedRTAdapter.ViewHolder
) : Runnable {

    private fun updateAdDuration(holder: FeedRTAdapter.ViewHolder, remainingTime: Int) {
        holder.nativeAdBinding?.adDuration?.text =
            " • ${Utility.formatMinutesSeconds(remainingTime)}"
    }

    @SuppressLint("SetTextI18n")
    override fun run() {
        val duration = nativeAd.mediaContent.duration
        val currentTime = nativeAd.mediaContent.currentTime

        // Calculate remaining time
        if (duration > 0) {
            // The label is skipped while the duration is not positive, but the repost below still
            // runs.
            val remainingTime = (duration - currentTime).toInt()

            adapter.activity?.runOnUiThread {
                updateAdDuration(holder, remainingTime)
            }
        }

        // Schedule the next update
        holder.videoProgressHandler.postDelayed(this, 1000) // Update every 1 second
    }
}

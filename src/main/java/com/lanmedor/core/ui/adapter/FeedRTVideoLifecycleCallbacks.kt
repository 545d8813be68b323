/*
 * Resumes a feed ad item once its ad video ends. The ad SDK's end callback is moved onto the UI
 * thread. The resume then runs only while this holder is still at the current feed position. It
 * restores audio that was muted for the ad, then resets the ad UI and rebinds the holder.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.data.model.ExploreViewModel
import com.google.android.libraries.ads.mobile.sdk.common.VideoController

class FeedRTVideoLifecycleCallbacks(
    private val adapter: FeedRTAdapter,
    private val holder: FeedRTAdapter.ViewHolder,
    private val model: ExploreViewModel
) : VideoController.VideoLifecycleCallbacks {

    override fun onVideoEnd() {
        adapter.activity?.runOnUiThread {
            resumeAfterVideoEnd(adapter, holder, model)
        }
    }

    companion object {
        private fun resumeAfterVideoEnd(
            adapter: FeedRTAdapter,
            holder: FeedRTAdapter.ViewHolder,
            model: ExploreViewModel
        ) {
            // With no position provider set, nothing is resumed.
            val pos = adapter.currentPositionProvider?.invoke() ?: return
            // Skips holders that have scrolled away from the current position.
            if (pos != holder.absoluteAdapterPosition) return

            // Restore audio if it was muted by audio focus
            if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
                adapter.isMutedByAds = false
                GenuinAudioManager.setCurrentAudioStatus(FeedAudioStatus.UNMUTED, true, true, false)
            }

            adapter.resetUIAfterAds(holder, model, holder.absoluteAdapterPosition)
            adapter.bindAdHolder(holder, model, true)
        }
    }
}

/*
 * Fires once after the idle period and may show the profile-completion interruption; either way,
 * the fragment then starts its idle timer again.
 */
package com.lanmedor.lanmedor

import android.os.CountDownTimer

import com.lanmedor.core.common.InterruptProfileCompletionManager

/**
 * The tick interval equals the whole duration, so the countdown only ever acts in onFinish.
 */
class FeedIdleTimeCounter(millisInFuture: Long, private val feedFragment: FeedFragment)
    : CountDownTimer(millisInFuture, millisInFuture) {

    override fun onTick(millisUntilFinished: Long) {
        // no-op
    }

    override fun onFinish() {
        if (InterruptProfileCompletionManager.interruptIfNecessary(
                feedFragment.requireActivity(),
                feedFragment.childFragmentManager,
                ProfileInterruptionReset(feedFragment)
            )
        ) {
            // When the interruption is shown, the pending start timer is cancelled and the current
            // video is paused.
            feedFragment.cancelStartTimer()
            feedFragment.pauseCurrentVideo(false)
        }
        feedFragment.interruptCheckCounter = 0
        feedFragment.startIdleTimer()
    }
}

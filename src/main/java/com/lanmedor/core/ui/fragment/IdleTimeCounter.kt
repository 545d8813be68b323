/*
 * Counts down once over the given idle span. Because the tick interval equals the whole span,
 * onTick has no work to do, and onFinish runs the profile-completion interruption check.
 */
package com.lanmedor.core.ui.fragment

import android.os.CountDownTimer

import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.core.enums.PlayBackSource

class IdleTimeCounter(
    millisInFuture: Long, private val fragment: FeedEmbedFragment
) : CountDownTimer(millisInFuture, millisInFuture) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        // idle time reached: interrupt playback if profile completion should be shown
        if (InterruptProfileCompletionManager.interruptIfNecessary(
                fragment.requireActivity(),
                fragment.childFragmentManager, InterruptionDismissCallback(fragment)
            )){
            // When an interruption is shown, the custom start timer is cancelled and the current
            // video is paused with INTERRUPTION as its source.
            fragment.cancelCustomStartTimer()
            fragment.pauseCurrentVideo(PlayBackSource.INTERRUPTION, false)
        }
        // These two steps run whether or not an interruption was shown, so the count is cleared
        // each time the idle span elapses.
        fragment.interruptionCount = 0
        fragment.resetIdleTimeCounter()
    }
}

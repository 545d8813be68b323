/*
 * When the countdown finishes, flags the active player as not playing and ends the current video
 * as a non-swipe end.
 */
package com.lanmedor.core.common

class AutoplayFinishListener(private val autoPlayManager: VideoAutoPlayManager): FiveSecTimerFinishInterface {
    override fun onTimerFinish() {
        autoPlayManager.activePlayer?.isPlaying = false
        autoPlayManager.onVideoEnded(isSwipe = false)
    }
}

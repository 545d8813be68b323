/*
 * Waits out a countdown, then starts playback on whichever feed page is current.
 */
package com.lanmedor.core.ui.fragment

import android.os.CountDownTimer
import com.lanmedor.core.core.enums.PlayBackSource

/**
 * A CountDownTimer that starts the current video once it finishes.
 */
internal class CustomStartTimer(private val feedFragment: FeedAbstractFragment, totalTime: Long, interval: Long) : CountDownTimer (totalTime, interval) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        // The page is read when the timer fires, so a swipe during the countdown starts the newly
        // shown page.
        val textureVideoView = feedFragment.getTextureVideoView(feedFragment.feedViewPager.currentItem)
        feedFragment.manageVideoStart( PlayBackSource.AUTO_PLAY_AFTER, textureVideoView, true)
    }
}

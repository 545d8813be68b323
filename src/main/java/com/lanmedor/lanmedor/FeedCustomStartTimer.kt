/*
 * A countdown that, when it expires, hands the video view for the pager's current page to the feed
 * fragment's autoplay handling.
 */
package com.lanmedor.lanmedor

import android.os.CountDownTimer

class FeedCustomStartTimer(private val feedFragment: FeedFragment, millisInFuture: Long, countDownInterval: Long)
    : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // no-op
    }

    override fun onFinish() {
        // Falls back to page 0 when the pager is null.
        val cur = feedFragment.feedViewPager?.currentItem ?: 0
        val tv = feedFragment.getTextureVideoView(cur)
        feedFragment.handleAutoplay(tv, true)
    }
}

/*
 * Waits out a countdown, then shows the link-out preview for one message; the intermediate ticks
 * are ignored.
 */
package com.lanmedor.lanmedor

import android.os.CountDownTimer

import com.lanmedor.core.data.model.MessageModel

class LinkOutsCountDownTimer(
    private val fragment: FeedFragment,
    private val model: MessageModel?,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        // Skips the preview if the fragment is no longer attached or no message was given.
        if (fragment.isAdded && model != null) fragment.showLinkOutPreview(model)
    }
}

/*
 * Counts an ad down in one-second ticks and sends the remaining time to the manager's listener on
 * each tick. When it finishes, it reports completion on the UI thread if the card is still
 * visible.
 */
package com.lanmedor.core.common

import android.os.CountDownTimer
import com.lanmedor.core.data.model.AutoplayModel

class AdCountDownTimer(millisInFuture: Long, val manager: VideoAutoPlayManager, private val model: AutoplayModel)
        : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // This sends one second more than is left, so 4000 ms left is reported as 5000.
        manager.autoplayListener?.onAdProgress(model.actualPositionInList, (millisUntilFinished + 1000).toInt())
    }
    override fun onFinish() {
        manager.activityContext.runOnUiThread {
            completeAdIfOnScreen(model, manager)
        }
    }
    companion object {
        // Reports ad completion if the card is still on screen
        fun completeAdIfOnScreen(model: AutoplayModel, manager: VideoAutoPlayManager) {
            model.apply {
                if (isOnScreen) {
                    manager.autoplayListener?.onAdCompleted(actualPositionInList)
                    // Ends the video only after the listener has heard that the ad completed.
                    manager.onVideoEnded(true)
                }
            }
        }
    }
}

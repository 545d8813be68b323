/*
 * Counts down the given time with one-second ticks that do nothing, then calls the listener's
 * finish handler if one is set.
 */
package com.lanmedor.core.common

import android.os.CountDownTimer

class ResetCountDownTimer(private var autoplayTimerTask: AutoplayFinishListener?, millisInFuture: Long): CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        autoplayTimerTask?.onTimerFinish()
    }

}

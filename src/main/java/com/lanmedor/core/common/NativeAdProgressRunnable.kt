/*
 * Polls a native ad's media once a second and reports the time left to the manager's listener on
 * the UI thread.
 */
package com.lanmedor.core.common

import com.lanmedor.core.data.model.AutoplayModel
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd

class NativeAdProgressRunnable(
    private val ad: NativeAd,
    private val manager: VideoAutoPlayManager,
    private val model: AutoplayModel
) : Runnable {
    override fun run() {
            val duration = ad.mediaContent.duration
            val currentTime = ad.mediaContent.currentTime
            // A duration of zero or less skips the report, but the task still reschedules itself.
            if (duration > 0) {
                manager.activityContext.runOnUiThread {
                    // The time left is cut to whole units and then multiplied by 1000: a duration
                    // of 15.0 at position 3.4 gives 11, which is sent as 11000.
                    reportAdProgress(manager, model, (duration - currentTime).toInt())
                }
            }
            // The task reposts itself every time, so it stops only when it is removed from this
            // handler.
            model.videoProgressHandler.postDelayed(this, 1000)
    }

    companion object {
        // Reports the remaining ad time in milliseconds
        fun reportAdProgress(manager: VideoAutoPlayManager, model: AutoplayModel, timeLeft: Int) {
            manager.autoplayListener?.onAdProgress(model.actualPositionInList, timeLeft * 1000)
        }
    }
}

/*
 * Handles a Pangle load failure for one format. Only the first caller to set the shared finished
 * flag acts, and it cancels the timeout. Codes in PangleAdManager.retryableErrorCodes with retries
 * remaining schedule the same format again after 800 ms with one fewer retry. Any other outcome is
 * passed as "code: message" to PangleAdErrorLambda, which records it and advances to the next
 * format.
 */
package com.lanmedor.core.common

import com.lanmedor.core.core.enums.PangleAdFormat
import com.lanmedor.core.data.model.PangleAdModel
import com.lanmedor.core.data.model.VideoAdModel
import java.util.concurrent.atomic.AtomicBoolean

internal class PangleRetryLambda(
    private val finished: AtomicBoolean,
    private val manager: PangleAdManager,
    private val timeoutRunnable: Runnable,
    private val retriesLeft: Int,
    private val format: PangleAdFormat,
    private val formatLabel: String,
    private val onFailure: PangleAdErrorLambda,
    private val videoAdModel: VideoAdModel,
    private val formats: List<PangleAdFormat>,
    private val formatIndex: Int,
    private val adModel: PangleAdModel,
    private val requestStartTime: Long,
    private val callbacks: PangleAdManager.WaterfallCallbacks
) : Function2<Int, String?, Unit> {

    companion object {
        /**
         * Re-attempt the same format after a transient error.
         */
        private fun retryLoad(
            manager: PangleAdManager,
            videoAdModel: VideoAdModel,
            formats: List<PangleAdFormat>,
            formatIndex: Int,
            adModel: PangleAdModel,
            requestStartTime: Long,
            retriesLeft: Int,
            callbacks: PangleAdManager.WaterfallCallbacks
        ) {
            // A retry that fires after the activity is gone is dropped without calling onFailure,
            // so the waterfall stops there.
            if (manager.isActivityAlive) {
                // The original requestStartTime is reused, so reported latency spans every
                // attempt.
                manager.loadFormatAt(
                    videoAdModel, formats, formatIndex, adModel,
                    requestStartTime, retriesLeft - 1, callbacks
                )
            }
        }
    }

    override fun invoke(code: Int, message: String?) {
        handleFailure(code, message)
    }

    fun handleFailure(code: Int, message: String?) {
        if (finished.compareAndSet(false, true)) {
            manager.handler.removeCallbacks(timeoutRunnable)
            // Transient SDK-settling codes
            if (code in PangleAdManager.retryableErrorCodes && retriesLeft > 0) {
                Utility.showLog(
                    "PangleAdManager",
                    "$format ($formatLabel)" +
                            " failed with $code while the SDK settles, retrying"
                )
                manager.handler.postDelayed(
                    { retryLoad(manager, videoAdModel, formats, formatIndex, adModel, requestStartTime, retriesLeft, callbacks) },
                    800L
                )
            } else {
                // A null message leaves only the code followed by ": ".
                onFailure("$code: ${message ?: ""}")
            }
        }
    }
}

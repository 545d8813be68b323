/*
 * Handles a successful Pangle ad load. Only the first handler to set the shared finished flag
 * acts, whether this one or PangleRetryLambda, and a winning load cancels the pending timeout
 * runnable. Latency and the response and fill callbacks are reported only while the activity is
 * alive; a load after teardown still marks the request finished.
 */
package com.lanmedor.core.common

import com.lanmedor.core.data.model.PangleAdModel
import java.util.concurrent.atomic.AtomicBoolean

internal class PangleAdLoadedLambda(
    private val finished: AtomicBoolean,
    private val manager: PangleAdManager,
    private val timeoutRunnable: Runnable,
    private val adModel: PangleAdModel,
    private val requestStartTime: Long,
    private val callbacks: PangleAdManager.WaterfallCallbacks
) : Function1<PangleAdManager.LoadedAd, Unit> {
    override fun invoke(loadedAd: PangleAdManager.LoadedAd) {
        if (finished.compareAndSet(false, true)) {
            manager.handler.removeCallbacks(timeoutRunnable)
            if (manager.isActivityAlive) {
                adModel.responseLatencyMs =
                    System.currentTimeMillis() - requestStartTime
                callbacks.onAdResponseReceived(adModel)
                callbacks.onFilled(loadedAd)
            }
        }
    }
}

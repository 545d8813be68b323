package com.lanmedor.core.common

import com.lanmedor.core.data.model.PangleAdModel

/**
 * Records a load error on the ad model, reports it and moves on to the next format.
 */
internal class PangleAdErrorLambda(
    private val manager: PangleAdManager,
    private val adModel: PangleAdModel,
    private val requestStartTime: Long,
    private val callbacks: PangleAdManager.WaterfallCallbacks,
    private val nextFormat: PangleNextFormatLambda
) : Function1<String, Unit> {
    override fun invoke(error: String) {
        // Nothing is recorded or reported once the activity is gone, and the waterfall stops here
        // too.
        if (manager.isActivityAlive) {
            // Latency runs from the first request, so retries count toward it.
            adModel.responseLatencyMs = System.currentTimeMillis() - requestStartTime
            adModel.adLoadError = error
            callbacks.onAdError(adModel)
            // Runs after onAdError, so the error is reported before the next format starts.
            nextFormat.invoke()
        }
    }
}

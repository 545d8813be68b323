/*
 * Boolean callback for an ad waterfall: false reports exhaustion, while true restarts the same
 * list from index 0 if the activity is alive.
 */
package com.lanmedor.core.common

import com.lanmedor.core.data.model.VideoAdModel

class PangleWaterfallStep(
    private val callbacks: PangleAdManager.WaterfallCallbacks,
    private val manager: PangleAdManager,
    private val model: VideoAdModel,
    private val list: ArrayList<Pair<String, String>>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // When the value is true but the activity is gone, neither callback nor restart runs.
        if (!it) {
            callbacks.onExhausted()
        } else if (manager.isActivityAlive) {
            // Restart the waterfall from the first entry
            manager.startWaterfall(model, list, 0, callbacks)
        }
    }
}

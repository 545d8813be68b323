/*
 * Packs a retry as a no-argument function that continues the ad waterfall, passing the same model
 * and callbacks along.
 */
package com.lanmedor.core.common

import com.lanmedor.core.data.model.BGAdsModel

internal class AdWaterfallRetryAction(
    private val manager: BGAdManager,
    private val adIndex: Int,
    private val model: BGAdsModel,
    private val onAdLoaded: (Any, Any?, Any?) -> Unit,
    private val onAdFailed: (Any, Any?, Any?) -> Unit,
    private val onAdClosed: (Any, Any?, Any?) -> Unit,
    private val onWaterfallEnd: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        // Moves one entry on: an action built for index 2 resumes processing at index 3.
        manager.processWaterfall(adIndex + 1, 0, model, onAdLoaded, onAdFailed, onAdClosed, onWaterfallEnd)
    }
}

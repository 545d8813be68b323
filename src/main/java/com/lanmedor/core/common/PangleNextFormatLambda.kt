/*
 * Holds the position of the current format so a failure can resume the waterfall one step further:
 * with formatIndex 1 the manager is asked to load index 2 of the same list.
 */
package com.lanmedor.core.common

import com.lanmedor.core.core.enums.PangleAdFormat
import com.lanmedor.core.data.model.VideoAdModel

/**
 * Continues the waterfall with the next format.
 */
internal class PangleNextFormatLambda(
    private val manager: PangleAdManager,
    private val videoAdModel: VideoAdModel,
    private val formats: List<PangleAdFormat>,
    private val formatIndex: Int,
    private val callbacks: PangleAdManager.WaterfallCallbacks
) : Function0<Unit> {
    override operator fun invoke() {
        manager.loadWaterfall(videoAdModel, formats, formatIndex + 1, callbacks)
    }
}

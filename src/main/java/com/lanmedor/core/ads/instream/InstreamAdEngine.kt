package com.lanmedor.core.ads.instream

import android.view.View
import com.lanmedor.core.ads.instream.model.BGInstreamImaAdSlot

/**
 * In-stream ad engine for a player. Lets the host configure its own ad slots and drive
 * the waterfall lifecycle.
 */
interface InstreamAdEngine {
    /** The engine's ad view, to drop into the player's ad container. */
    val view: View

    /** Feed the slots to fill, in priority order. */
    fun configure(slots: List<BGInstreamImaAdSlot>)

    /** Start the waterfall. */
    fun startWaterfall()

    /** Tear down the engine's resources. */
    fun destroy()

    /** Fired when an ad in the waterfall completes. */
    var onAdCompleted: (() -> Unit)?

    /** Fired when every slot in the waterfall has failed. */
    var onAllAdsFailed: (() -> Unit)?

    /** Fired for an ad error, with the reason, the raw message and whether the ad had started. */
    var onAdError: ((reason: String, rawMessage: String, isAdStarted: Boolean) -> Unit)?
}

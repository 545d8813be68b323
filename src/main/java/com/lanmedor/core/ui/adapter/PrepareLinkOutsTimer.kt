/*
 * Waits millisInFuture once, then rebinds the adapter's focused item with the "show_linkout"
 * payload.
 */
package com.lanmedor.core.ui.adapter

import android.os.CountDownTimer

/**
 * Interval equals total time, so ticks are ignored.
 */
class PrepareLinkOutsTimer(millisInFuture: Long, private val adapter: GenuinBaseAdapter) : CountDownTimer(millisInFuture, millisInFuture) {
    override fun onTick(millisUntilFinished: Long) {
        // Do nothing
    }

    override fun onFinish() {
        adapter.notifyItemChanged(adapter.focusPosition, "show_linkout")
    }
}

package com.lanmedor.core.common

import android.view.View

/**
 * Drives the mini view's x position, for example from an animator.
 */
internal class MiniViewXUpdater(
    private val view: View,
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        // The shared layoutParams keep the new x even when viewManager is null. The Float is
        // truncated toward zero.
        MiniViewManager.layoutParams.x = value.toInt()
        MiniViewManager.viewManager?.updateViewLayout(view, MiniViewManager.layoutParams)
    }
}

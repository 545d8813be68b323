package com.lanmedor.core.common

import android.view.View

/**
 * Drives the mini view's y position, for example from an animator.
 */
internal class MiniViewYUpdater(
    private val view: View,
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        // The shared layoutParams keep the new y even when viewManager is null. The Float is
        // truncated toward zero.
        MiniViewManager.layoutParams.y = value.toInt()
        MiniViewManager.viewManager?.updateViewLayout(view, MiniViewManager.layoutParams)
    }
}

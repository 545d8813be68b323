package com.lanmedor.core.common

import android.view.View

/**
 * Dismisses the mini view at most once while it is active.
 */
internal class MiniViewDismisser(
    private val miniView: View,
) : () -> Unit {

    override fun invoke() {
        // Checking the flag first makes repeated calls do nothing.
        if (MiniViewManager.isActive) {
            MiniViewManager.dismiss(miniView)
            MiniViewManager.isActive = false
        }
    }
}

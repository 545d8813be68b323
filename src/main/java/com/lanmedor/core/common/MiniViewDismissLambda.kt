/*
 * Dismisses the mini view and clears the active flag, doing nothing when MiniViewManager is
 * already inactive.
 */
package com.lanmedor.core.common

import android.view.View

internal class MiniViewDismissLambda(private val miniView: View) : Function0<Unit> {
    override operator fun invoke() {
        if (MiniViewManager.isActive) {
            MiniViewManager.dismiss(miniView)
            MiniViewManager.isActive = false
        }
    }
}

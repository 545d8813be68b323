package com.lanmedor.core.common

import android.view.View

/**
 * Moves the mini view to the animated vertical position.
 */
internal class MiniViewPositionLambda(private val miniView: View) : Function1<Float, Unit> {
    override operator fun invoke(value: Float) {
        // Window layout coordinates are integers, so the animated value is truncated.
        MiniViewManager.layoutParams.y = value.toInt()
        // No-op when the window manager is null; the shared params still change.
        MiniViewManager.windowManager?.updateViewLayout(miniView, MiniViewManager.layoutParams)
    }
}

/*
 * Builds a new pulse on each call. It scales about the view's centre from 1.0 to 1.2 in 300 ms,
 * then reverses once, ending at 1.0 after 600 ms.
 */
package com.lanmedor.core.ui.fragment

import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object PulseAnimationFactory : () -> Animation {
    override fun invoke(): Animation {
        return ScaleAnimation(
            1.0f, 1.2f,
            1.0f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
        ).apply {
            duration = 300
            repeatMode = Animation.REVERSE
            repeatCount = 1
        }
    }
}

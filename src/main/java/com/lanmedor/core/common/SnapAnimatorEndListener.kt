/*
 * Finishes a snap animation on the layout manager: it drops the finished animator and, guarded by
 * the shared flag, marks snapping as done and fires onScrollSnap.
 */
package com.lanmedor.core.common

import android.animation.Animator
import kotlin.jvm.internal.Ref

class SnapAnimatorEndListener(
    private val manager: ScrollToNearestLinearLayoutManager,
    private val ref: Ref.BooleanRef
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        manager.snapAnimator = null
        // The flag turns true after the first run, so a later end for the same ref does not fire
        // onScrollSnap again.
        if (!ref.element) {
            manager.isSnapping = false
            manager.onScrollSnap.invoke()
            ref.element = true
        }
    }
}

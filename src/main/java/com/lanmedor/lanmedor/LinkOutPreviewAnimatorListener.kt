/*
 * When an animation ends, makes the fragment's link-out card fully opaque; if the fragment has no
 * card, nothing changes.
 */
package com.lanmedor.lanmedor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class LinkOutPreviewAnimatorListener(private val fragment: FeedFragment) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.getLinkOutCard()?.alpha = 1.0f
    }
}

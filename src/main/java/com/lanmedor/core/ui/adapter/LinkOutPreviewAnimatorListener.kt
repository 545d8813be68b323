/*
 * Makes the link-out preview fully opaque when its animation ends, including when the animation is
 * cancelled before reaching alpha 1.
 */
package com.lanmedor.core.ui.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.lanmedor.core.databinding.IncludeDisplayLinkoutBinding

class LinkOutPreviewAnimatorListener(private val binding: IncludeDisplayLinkoutBinding) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        binding.root.alpha = 1f
    }
}

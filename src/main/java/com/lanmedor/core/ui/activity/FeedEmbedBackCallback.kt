/*
 * Forwards the activity's back-press callback to FeedEmbedActivity's manageBack, ignoring the
 * callback argument.
 */
package com.lanmedor.core.ui.activity

import androidx.activity.OnBackPressedCallback

/**
 * Its function type matches the lambda that addCallback on an OnBackPressedDispatcher accepts.
 */
class FeedEmbedBackCallback(private val activity: FeedEmbedActivity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(p1: OnBackPressedCallback) {
        activity.manageBack()
    }
}

/*
 * Forwards the activity's back-press callback to SocialLoginWebViewActivity's backManage, ignoring
 * the callback argument.
 */
package com.lanmedor.core.ui.activity

import androidx.activity.OnBackPressedCallback

/**
 * Its function type matches the lambda that addCallback on an OnBackPressedDispatcher accepts.
 */
class SocialLoginBackCallback(private val activity: SocialLoginWebViewActivity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(p1: OnBackPressedCallback) {
        activity.backManage()
    }
}

package com.lanmedor.core.common

import androidx.activity.OnBackPressedCallback

/**
 * Forwards back presses to the login flow.
 */
class LoginBackPressCallback(private val flow: KSLoginFlow) : (OnBackPressedCallback) -> Unit {
    /**
     * The callback argument is ignored; every back press goes to backManage.
     */
    override fun invoke(callback: OnBackPressedCallback) {
        flow.backManage()
    }
}

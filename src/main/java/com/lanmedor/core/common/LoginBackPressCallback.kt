package com.lanmedor.core.common

import androidx.activity.OnBackPressedCallback

/**
 * A custom OnBackPressedCallback implementation that delegates back press handling
 * to the provided [KSLoginFlow].
 *
 * This class handles back press events during the login flow and uses the [flow]'s
 * `backManage` method to handle navigation logic.
 *
 * @param flow The [KSLoginFlow] instance responsible for managing login navigation
 * and handling back press actions.
 */
class LoginBackPressCallback(private val flow: KSLoginFlow) : ((OnBackPressedCallback) -> Unit) {
    /**
     * The callback is received but never disabled or removed here, so every back press while it is
     * enabled goes to the flow.
     */
    override fun invoke(callback: OnBackPressedCallback) {
        flow.backManage()
    }
}

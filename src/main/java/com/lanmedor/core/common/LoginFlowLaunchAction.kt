/*
 * A no-argument callback that starts LoginFlowCoroutine in the shared scope without waiting.
 */
package com.lanmedor.core.common

import kotlinx.coroutines.launch

class LoginFlowLaunchAction(private val flow: KSLoginFlow) : () -> Unit {
    override fun invoke() {
        GenuinCoroutineScope.scope.launch {
            LoginFlowCoroutine(flow = flow)
        }
    }
}

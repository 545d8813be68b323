package com.lanmedor.core.common

/**
 * Runs once the login flow's encrypted preference is written; the action is skipped when the
 * flow's activity has gone away meanwhile.
 */
class EncryptedPrefCallback(private val flow: KSLoginFlow, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (!flow.context.isFinishing && !flow.context.isDestroyed) action.invoke()
    }
}

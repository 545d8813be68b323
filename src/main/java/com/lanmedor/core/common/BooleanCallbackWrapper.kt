/*
 * Adapts a UsernameAvailabilityCallback into a (Boolean) -> Unit function, forwarding each result.
 */
package com.lanmedor.core.common

class BooleanCallbackWrapper(
    private val callback: UsernameAvailabilityCallback
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback.invoke(result)
    }
}

/*
 * Wraps an SSOAutoLoginRequest as a plain no-argument function so it can be passed where a
 * callback is expected.
 */
package com.lanmedor.core.data.viewmodel

internal class AutoLoginCallbackAdapter(private val autoLoginRequest: SSOAutoLoginRequest) : () -> Unit {
    // Runs the auto-login request.
    override fun invoke() = autoLoginRequest.invoke()
}

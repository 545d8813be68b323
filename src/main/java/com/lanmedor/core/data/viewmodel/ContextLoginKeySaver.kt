/*
 * Writes the same fixed login_key value as ActivityLoginKeySaver, but from any Context. The
 * SSOAutoLoginRequest, wrapped in AutoLoginCallbackAdapter, is passed as the preference call's
 * callback.
 */
package com.lanmedor.core.data.viewmodel

import android.content.Context
import com.lanmedor.core.common.SharedPrefUtils

/** Saves the login key, then runs the auto-login request. */
internal class ContextLoginKeySaver(
    private val context: Context,
    private val autoLoginRequest: SSOAutoLoginRequest
) : () -> Unit {
    override fun invoke() {
        SharedPrefUtils.setEncryptedStringPreference(context, "login_key",
            "PUzaKumifPNMSevMhjOBN91X5JBjz6YmYinAVNdAUGRAJa162TxN1KwFyInFIsF0F29HFfLykQBC4KaC4ZCIsWqLereZoDVG7gKF",
            AutoLoginCallbackAdapter(autoLoginRequest))
    }
}

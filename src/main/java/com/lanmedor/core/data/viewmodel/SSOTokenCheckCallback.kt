package com.lanmedor.core.data.viewmodel

import android.content.Context
import android.text.TextUtils

/** Runs the SSO login when the login key is ready and a token is present; reports failure otherwise. */
internal class SSOTokenCheckCallback(
    private val token: String,
    private val context: Context,
    private val extraParams: HashMap<String, Any>?,
    private val callback: ((Boolean) -> Unit)?
) : (Boolean) -> Unit {
    /**
     * saved reports whether the login key was stored before the SSO call.
     */
    override fun invoke(saved: Boolean) {
        if (saved) {
            // With the key saved but an empty token, neither login runs nor callback fires, so the
            // caller gets no result.
            if (!TextUtils.isEmpty(token)) {
                SSOManager.performSsoLogin(context, token, extraParams, callback)
            }
        } else {
            // A failed key save reports false without trying the login.
            callback?.invoke(false)
        }
    }
}

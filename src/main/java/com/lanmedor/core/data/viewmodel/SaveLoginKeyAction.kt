/*
 * Saves the iv_key string resource as the encrypted "login_key" preference and hands
 * setEncryptedStringPreference an AutoLoginRunner, so when the embed auto-login runs is up to that
 * helper.
 */
package com.lanmedor.core.data.viewmodel

import android.app.Activity
import com.lanmedor.core.R
import com.lanmedor.core.common.SharedPrefUtils.setEncryptedStringPreference

class SaveLoginKeyAction(
    private val activity: Activity,
    private val autoLoginTask: EmbedAutoLoginTask
) : () -> Unit {
    override fun invoke() {
        setEncryptedStringPreference(
            activity,
            "login_key",
            activity.getString(R.string.iv_key),
            AutoLoginRunner(autoLoginTask)
        )
    }
}

/*
 * Writes one string into the encrypted shared preferences with a synchronous commit, then runs the
 * optional completion callback.
 */
package com.lanmedor.core.common

import android.content.Context

class SaveStringPrefJob(
    private val context: Context,
    private val key: String,
    private val value: String,
    private val onComplete: (() -> Unit)?,
) {
    suspend fun execute() {
        val encryptedPref = SharedPrefUtils.getEncryptedSharedPreferences(context)
        val editor = encryptedPref?.edit()
        editor?.putString(key, value)
        editor?.commit()
        // This runs even when the preferences are null and nothing was written.
        onComplete?.invoke()
    }
}

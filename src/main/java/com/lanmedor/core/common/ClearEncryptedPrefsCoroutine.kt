package com.lanmedor.core.common

import android.content.Context

// Clears the encrypted preferences, then notifies the optional callback.
internal class ClearEncryptedPrefsCoroutine(
    private val context: Context,
    private val onComplete: (() -> Unit)?
) {
    suspend fun invoke() {
        // commit() writes synchronously; if no preferences exist, nothing is cleared, but the
        // callback still runs.
        SharedPrefUtils.getEncryptedSharedPreferences(context)?.edit()?.clear()?.commit()
        onComplete?.invoke()
    }
}

package com.lanmedor.core.common

import android.content.Context

/**
 * Saves a boolean value in the encrypted shared preferences.
 */
suspend fun saveBooleanPref(context: Context, key: String, value: Boolean) {
    // Uses the encrypted shared preferences from SharedPrefUtils
    val edit = SharedPrefUtils.getEncryptedSharedPreferences(context)?.edit()
    // If the encrypted preferences are null, nothing is written.
    edit?.putBoolean(key, value)
    // commit writes synchronously before returning.
    edit?.commit()
}

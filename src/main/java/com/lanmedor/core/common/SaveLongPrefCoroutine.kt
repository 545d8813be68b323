package com.lanmedor.core.common

import android.content.Context

/**
 * Saves a long value in the encrypted shared preferences.
 */
suspend fun saveLongPref(context: Context, key: String, value: Long) {
    // Uses the encrypted shared preferences from SharedPrefUtils
    val edit = SharedPrefUtils.getEncryptedSharedPreferences(context)?.edit()
    // If the encrypted preferences are null, nothing is written.
    edit?.putLong(key, value)
    edit?.commit()
}

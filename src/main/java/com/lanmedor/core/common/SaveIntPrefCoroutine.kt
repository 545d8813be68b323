package com.lanmedor.core.common

import android.content.Context

/**
 * Saves an int value in the encrypted shared preferences.
 */
suspend fun saveIntPref(context: Context, key: String, value: Int) {
    // Uses the encrypted shared preferences from SharedPrefUtils
    val bEditor = SharedPrefUtils.getEncryptedSharedPreferences(context)?.edit()
    // If the encrypted preferences are null, nothing is written.
    bEditor?.putInt(key, value)
    bEditor?.commit()
}

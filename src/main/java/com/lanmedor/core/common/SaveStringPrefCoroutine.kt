package com.lanmedor.core.common

import android.content.Context

/**
 * Saves a string value in the encrypted shared preferences,
 * then calls [onDone] if one is given.
 */
suspend fun saveStringPref(context: Context, pref_name: String, pref_data: String, onDone: (() -> Unit)? = null) {
    // Uses the encrypted shared preferences from SharedPrefUtils
    val editor = SharedPrefUtils.getEncryptedSharedPreferences(context)?.edit()
    // If the encrypted preferences are null, nothing is written.
    editor?.putString(pref_name, pref_data)
    editor?.commit()
    // Runs after commit even when nothing was saved.
    onDone?.invoke()
}

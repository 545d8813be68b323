/*
 * Saves one set of strings under one key in encrypted shared preferences; execute commits the
 * write synchronously.
 */
package com.lanmedor.core.common

import android.content.Context

class SaveStringSetAction(private val context: Context, private val key: String, private val values: Set<String>) {

    fun execute() {
        val editor= SharedPrefUtils.getEncryptedSharedPreferences(context)?.edit()
        editor?.putStringSet(key, values)
        editor?.commit()
    }
}

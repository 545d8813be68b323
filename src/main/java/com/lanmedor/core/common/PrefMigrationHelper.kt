package com.lanmedor.core.common

import android.content.Context

/**
 * Copies the values of the plain shared preferences into the encrypted ones once, then clears
 * the plain preferences.
 */
object PrefMigrationHelper {

    fun migrateIfNeeded(context: Context) {
        try {
            val sharedPreferences = context.getSharedPreferences("genu.in", Context.MODE_PRIVATE)
            val encryptedPreferences = SharedPrefUtils.getEncryptedSharedPreferences(context)
            // The flag lives in the encrypted store, so the copy runs once per install unless that
            // store is rebuilt.
            if (encryptedPreferences?.getBoolean("is_migrated", false) == true) {
                return
            }
            // If the encrypted store is unavailable nothing is copied and the plain prefs are kept
            // for a later start.
            if (encryptedPreferences != null) {
                val editor = encryptedPreferences.edit()
                for (key in sharedPreferences.all.keys) {
                    // Only String, Int, Boolean, Float and Long are copied; string sets and nulls
                    // are dropped.
                    when (val value = sharedPreferences.all[key]) {
                        is String -> editor?.putString(key, value)
                        is Int -> editor?.putInt(key, value)
                        is Boolean -> editor?.putBoolean(key, value)
                        is Float -> editor?.putFloat(key, value)
                        is Long -> editor?.putLong(key, value)
                    }
                }
                editor?.putBoolean("is_migrated", true)
                // apply() writes asynchronously, so the clear below does not wait for the copy to
                // persist.
                editor?.apply()
                sharedPreferences.edit().clear().apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

package com.lanmedor.core.common

import android.content.Context

/**
 * Saves [listValue] as a size entry plus one entry per index
 * in the encrypted shared preferences.
 */
suspend fun saveStringListPref(context: Context, keyName: String, listValue: ArrayList<String>) {
    // Uses the encrypted shared preferences from SharedPrefUtils
    val bEditor = SharedPrefUtils.getEncryptedSharedPreferences(context)?.edit()
    // For example, a list of two under "tags" is stored as tags_size=2, tags_0 and tags_1.
    bEditor?.putInt(keyName + "_size", listValue.size)
    for (i in listValue.indices) {
        bEditor?.putString(keyName + "_" + i, listValue[i])
    }
    // If the encrypted preferences are null, nothing is written.
    bEditor?.commit()
}

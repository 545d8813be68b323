/*
 * Stores the loop video pin max count in the encrypted shared preferences with a synchronous
 * commit; nothing is written when the preferences are null.
 */
package com.lanmedor.core.common

import android.content.Context

class SetLoopVideoPinMaxCount(private val context: Context, private val pinMaxCount: Int) {
    suspend fun execute() {
        val encryptedPref = SharedPrefUtils.getEncryptedSharedPreferences(context)
        val editor = encryptedPref?.edit()
        editor?.putInt("LOOP_VIDEO_PIN_MAX_COUNT", pinMaxCount)
        editor?.commit()
    }
}

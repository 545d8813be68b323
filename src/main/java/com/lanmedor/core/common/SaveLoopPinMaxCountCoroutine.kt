package com.lanmedor.core.common

import android.content.Context

/**
 * Saves the loop pin max count in the plain (not encrypted) shared preferences.
 */
suspend fun saveLoopPinMaxCount(context: Context, loopPinMaxCount: Int) {
    // Plain SharedPreferences, not the encrypted ones
    val editor = context.getSharedPreferences("genu.in", Context.MODE_PRIVATE).edit()
    // Stored in the "genu.in" file, so reads must use that file and not the encrypted preferences.
    editor.putInt("LOOP_PIN_MAX_COUNT", loopPinMaxCount)
    editor.commit()
}

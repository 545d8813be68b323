package com.lanmedor.core.common

import android.content.Context

/**
 * Suspend wrapper that starts the custom font download for this context.
 */
internal class FontDownloadTask(
    private val context: Context,
) {

    suspend fun run() {
        CustomFontManager.downloadFonts(context)
    }
}

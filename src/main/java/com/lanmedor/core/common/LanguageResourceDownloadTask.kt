package com.lanmedor.core.common

import android.content.Context

/**
 * Suspend wrapper around the language resource download for this context.
 */
internal class LanguageResourceDownloadTask(
    private val context: Context,
) {

    suspend fun run() {
        LanguageManager.downloadLanguageResources(context)
    }
}

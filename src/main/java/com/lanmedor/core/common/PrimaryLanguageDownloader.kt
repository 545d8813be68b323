package com.lanmedor.core.common

import android.content.Context

/**
 * Downloads the primary language using its stored code and timestamp.
 */
internal class PrimaryLanguageDownloader(
    private val context: Context,
) {

    /**
     * Returns whatever LanguageManager.downloadAndSaveLanguage yields for the primary language.
     */
    suspend fun download() = LanguageManager.downloadAndSaveLanguage(
        context = context,
        languageCode = LanguageManager.languageCode,
        lastUpdatedAt = LanguageManager.languageLastUpdatedAt,
    )
}

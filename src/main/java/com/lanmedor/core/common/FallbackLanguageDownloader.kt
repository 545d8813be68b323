package com.lanmedor.core.common

import android.content.Context

/**
 * Downloads the fallback language using its stored code and timestamp.
 */
internal class FallbackLanguageDownloader(
    private val context: Context,
) {

    /**
     * Mirrors the primary downloader but reads the fallback code and timestamp.
     */
    suspend fun download() = LanguageManager.downloadAndSaveLanguage(
        context = context,
        languageCode = LanguageManager.fallbackLanguageCode,
        lastUpdatedAt = LanguageManager.fallbackLastUpdatedAt,
    )
}

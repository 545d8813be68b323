package com.lanmedor.core.common

import android.content.Context
import android.text.TextUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class LanguageInitializer(
    private val context: Context,
) {

    suspend fun initialize() = coroutineScope {
        LanguageManager.selectLanguages()

        // A null or empty code skips the primary download, leaving resolvedLanguageMap untouched.
        val primaryDeferred = if (!TextUtils.isEmpty(LanguageManager.languageCode)) {
            async { PrimaryLanguageDownloader(context).download() }
        } else {
            null
        }

        // Skipped when the selected language is "en" or no fallback code is set.
        val fallbackDeferred = if (
            !LanguageManager.languageCode.equals("en") &&
            !TextUtils.isEmpty(LanguageManager.fallbackLanguageCode)
        ) {
            async { FallbackLanguageDownloader(context).download() }
        } else {
            null
        }

        // Both downloads start before either await, so they overlap.
        if (primaryDeferred != null) {
            LanguageManager.resolvedLanguageMap = LanguageManager.prepareLanguageMap(primaryDeferred.await())
        }

        if (fallbackDeferred != null) {
            LanguageManager.fallbackLanguageMap = LanguageManager.prepareLanguageMap(fallbackDeferred.await())
        }

        LanguageManager.defaultLanguageMap = LanguageManager.prepareLanguageMap(LanguageManager.readDefaultJson())
    }
}

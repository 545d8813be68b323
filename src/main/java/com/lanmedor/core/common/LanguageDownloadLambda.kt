/*
 * Suspend wrapper that downloads language resources through LanguageManager for the given context.
 */
package com.lanmedor.core.common

internal class LanguageDownloadLambda(private val context: android.content.Context) {
        suspend operator fun invoke() { com.lanmedor.core.common.LanguageManager.downloadLanguageResources(context) }
    }
